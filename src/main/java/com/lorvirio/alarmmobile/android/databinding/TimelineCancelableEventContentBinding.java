/*
 * Holds typed references to the eight required child views of the
 * timeline_cancelable_event_content layout under a ConstraintLayout root. Callers either use
 * inflate, which inflates the layout and then binds it, or call bind on a view that already
 * exists, as TimelineCancelableEventItemBinding does with its included content view. bind looks
 * each child up by ID in a fixed order and either returns a binding with every field set or
 * throws, so no partly filled binding exists.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TimelineCancelableEventContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView timelineCancelableEventDesc;

  @NonNull
  public final TextView timelineCancelableEventDevice;

  @NonNull
  public final ImageView timelineCancelableEventGlyph;

  @NonNull
  public final ImageView timelineCancelableEventSecondaryGlyph;

  /**
   * The only child typed as AlarmTextView; the lookup in bind takes its type from the variable it
   * is assigned to, so a plain TextView under this ID throws ClassCastException there.
   */
  @NonNull
  public final AlarmTextView timelineCancelableEventSecondaryTime;

  @NonNull
  public final TextView timelineCancelableEventStatusPill;

  @NonNull
  public final TextView timelineCancelableEventTime;

  /**
   * Private so instances come only from bind, which passes views it has already checked for null.
   */
  private TimelineCancelableEventContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout timeContainer, @NonNull TextView timelineCancelableEventDesc,
      @NonNull TextView timelineCancelableEventDevice, @NonNull ImageView timelineCancelableEventGlyph,
      @NonNull ImageView timelineCancelableEventSecondaryGlyph,
      @NonNull AlarmTextView timelineCancelableEventSecondaryTime,
      @NonNull TextView timelineCancelableEventStatusPill, @NonNull TextView timelineCancelableEventTime) {
    this.rootView = rootView;
    this.timeContainer = timeContainer;
    this.timelineCancelableEventDesc = timelineCancelableEventDesc;
    this.timelineCancelableEventDevice = timelineCancelableEventDevice;
    this.timelineCancelableEventGlyph = timelineCancelableEventGlyph;
    this.timelineCancelableEventSecondaryGlyph = timelineCancelableEventSecondaryGlyph;
    this.timelineCancelableEventSecondaryTime = timelineCancelableEventSecondaryTime;
    this.timelineCancelableEventStatusPill = timelineCancelableEventStatusPill;
    this.timelineCancelableEventTime = timelineCancelableEventTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and then adds the root by hand when attachToParent is true, so
   * parent must be non-null in that case or addView throws NullPointerException; with false, the
   * inflater can still use parent for layout parameters.
   */
  @NonNull
  public static TimelineCancelableEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_cancelable_event_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with the first missing ID in the order below; for example, if both the description and
   * the status pill are absent, the message names timeline_cancelable_event_desc because it is
   * checked earlier.
   */
  @NonNull
  public static TimelineCancelableEventContentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before every lookup, so after a break it holds the ID that was not found; the
    // block only leaves normally through its return.
    missingId: {
      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_desc;
      TextView timelineCancelableEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventDesc == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_device;
      TextView timelineCancelableEventDevice = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventDevice == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_glyph;
      ImageView timelineCancelableEventGlyph = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventGlyph == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_secondary_glyph;
      ImageView timelineCancelableEventSecondaryGlyph = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventSecondaryGlyph == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_secondary_time;
      AlarmTextView timelineCancelableEventSecondaryTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventSecondaryTime == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_status_pill;
      TextView timelineCancelableEventStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventStatusPill == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_time;
      TextView timelineCancelableEventTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventTime == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view message.
      return new TimelineCancelableEventContentBinding((ConstraintLayout) rootView, timeContainer,
          timelineCancelableEventDesc, timelineCancelableEventDevice, timelineCancelableEventGlyph,
          timelineCancelableEventSecondaryGlyph, timelineCancelableEventSecondaryTime,
          timelineCancelableEventStatusPill, timelineCancelableEventTime);
    }
    // getResourceName gives the package:type/entry form, such as
    // com.lorvirio.alarmmobile.android:id/time_container, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
