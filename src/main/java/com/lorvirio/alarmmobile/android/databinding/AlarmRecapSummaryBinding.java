/*
 * Binds the recap summary layout, whose LinearLayout root holds activity text, summary text and an
 * event row with a time, a description and a glyph drawn over a background image. inflate creates
 * the layout and can attach it, then passes the root to bind. bind resolves nine ids in a fixed
 * order and stops at the first absent one. Only after every lookup succeeds does it cast the root
 * and build the binding. From then on, callers set text and images through the fields without
 * searching the view tree again.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AlarmRecapSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike alarmActivityText just below, this field uses the app's AlarmTextView type, so a plain
   * TextView with this id would fail the assignment.
   */
  @NonNull
  public final AlarmTextView alarmActivitySummaryText;

  @NonNull
  public final TextView alarmActivityText;

  /**
   * Container for the event row; the description, time and glyph views below are looked up from
   * the root by their own ids, not through this container.
   */
  @NonNull
  public final ConstraintLayout alarmRecapAlarmEventContainer;

  @NonNull
  public final AlarmTextView alarmRecapEventDescription;

  @NonNull
  public final FrameLayout alarmRecapEventGlyphContainer;

  @NonNull
  public final AlarmTextView alarmRecapEventTime;

  /**
   * An RtlImageView; its glyph sits inside alarmRecapEventGlyphContainer together with
   * alarmRecapSummaryEventGlyphBackground.
   */
  @NonNull
  public final RtlImageView alarmRecapSummaryEventGlyph;

  @NonNull
  public final ImageView alarmRecapSummaryEventGlyphBackground;

  @NonNull
  public final AlarmTextView alarmRecapSummaryText;

  /**
   * Private, so the only way to build one is bind, which has already checked that each of these
   * views is present.
   */
  private AlarmRecapSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView alarmActivitySummaryText, @NonNull TextView alarmActivityText,
      @NonNull ConstraintLayout alarmRecapAlarmEventContainer,
      @NonNull AlarmTextView alarmRecapEventDescription,
      @NonNull FrameLayout alarmRecapEventGlyphContainer,
      @NonNull AlarmTextView alarmRecapEventTime,
      @NonNull RtlImageView alarmRecapSummaryEventGlyph,
      @NonNull ImageView alarmRecapSummaryEventGlyphBackground,
      @NonNull AlarmTextView alarmRecapSummaryText) {
    this.rootView = rootView;
    this.alarmActivitySummaryText = alarmActivitySummaryText;
    this.alarmActivityText = alarmActivityText;
    this.alarmRecapAlarmEventContainer = alarmRecapAlarmEventContainer;
    this.alarmRecapEventDescription = alarmRecapEventDescription;
    this.alarmRecapEventGlyphContainer = alarmRecapEventGlyphContainer;
    this.alarmRecapEventTime = alarmRecapEventTime;
    this.alarmRecapSummaryEventGlyph = alarmRecapSummaryEventGlyph;
    this.alarmRecapSummaryEventGlyphBackground = alarmRecapSummaryEventGlyphBackground;
    this.alarmRecapSummaryText = alarmRecapSummaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmRecapSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching yields the summary's own LinearLayout root, which bind casts;
    // attaching here instead would return the parent.
    View root = inflater.inflate(R.layout.alarm_recap_summary, parent, false);
    // When this is true, parent must not be null; otherwise addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmRecapSummaryBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // The nine lookups run in field order. For example, if the first two succeed but
    // alarm_recap_alarm_event_container is absent, the break leaves id set to that container's id,
    // and the message names it.
    missingId: {
      id = R.id.alarm_activity_summary_text;
      AlarmTextView alarmActivitySummaryText = ViewBindings.findChildViewById(rootView, id);
      if (alarmActivitySummaryText == null) {
        break missingId;
      }

      id = R.id.alarm_activity_text;
      TextView alarmActivityText = ViewBindings.findChildViewById(rootView, id);
      if (alarmActivityText == null) {
        break missingId;
      }

      id = R.id.alarm_recap_alarm_event_container;
      // The lookup returns a value typed to the variable it is assigned to, so a view with this id
      // that is not a ConstraintLayout throws ClassCastException here rather than producing the
      // missing-view message.
      ConstraintLayout alarmRecapAlarmEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapAlarmEventContainer == null) {
        break missingId;
      }

      id = R.id.alarm_recap_event_description;
      AlarmTextView alarmRecapEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapEventDescription == null) {
        break missingId;
      }

      id = R.id.alarm_recap_event_glyph_container;
      FrameLayout alarmRecapEventGlyphContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapEventGlyphContainer == null) {
        break missingId;
      }

      id = R.id.alarm_recap_event_time;
      AlarmTextView alarmRecapEventTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapEventTime == null) {
        break missingId;
      }

      id = R.id.alarm_recap_summary_event_glyph;
      RtlImageView alarmRecapSummaryEventGlyph = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapSummaryEventGlyph == null) {
        break missingId;
      }

      id = R.id.alarm_recap_summary_event_glyph_background;
      ImageView alarmRecapSummaryEventGlyphBackground = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapSummaryEventGlyphBackground == null) {
        break missingId;
      }

      id = R.id.alarm_recap_summary_text;
      AlarmTextView alarmRecapSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecapSummaryText == null) {
        break missingId;
      }

      // The root is cast only at this point, after every lookup has passed; a non-LinearLayout
      // root throws ClassCastException here.
      return new AlarmRecapSummaryBinding((LinearLayout) rootView, alarmActivitySummaryText,
          alarmActivityText, alarmRecapAlarmEventContainer, alarmRecapEventDescription,
          alarmRecapEventGlyphContainer, alarmRecapEventTime, alarmRecapSummaryEventGlyph,
          alarmRecapSummaryEventGlyphBackground, alarmRecapSummaryText);
    }
    // getResourceName can itself throw Resources.NotFoundException if id is not a known resource;
    // otherwise it gives the full "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
