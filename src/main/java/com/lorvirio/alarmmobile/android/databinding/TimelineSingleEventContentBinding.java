/*
 * Holds typed references to the views of the timeline_single_event_content layout, whose root must
 * be a ConstraintLayout. inflate builds the layout from resources and hands its root to bind. bind
 * looks up each child by id in a fixed order, wraps the thumbnail child in its own
 * TimelineThumbnailHolderBinding, and passes the results to the private constructor. Because only
 * bind calls that constructor, every @NonNull field is set once from a successful lookup and never
 * reassigned; the thumbnail whitespace field is the only one that may be null. A missing required
 * child stops binding with a NullPointerException naming that child's resource.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TimelineSingleEventContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier itemHeaderBarrier;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final FragmentContainerView timelineSingleEventClipContainer;

  @NonNull
  public final View timelineSingleEventDividerBottom;

  @NonNull
  public final ImageView timelineSingleEventGlyph;

  @NonNull
  public final TextView timelineSingleEventName;

  @NonNull
  public final AlarmTextView timelineSingleEventSecondaryTime;

  @NonNull
  public final TextView timelineSingleEventStatus;

  /**
   * Nested binding for the included thumbnail holder; its image and progress bar are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final TimelineThumbnailHolderBinding timelineSingleEventThumbnail;

  /**
   * Null when the inflated layout has no view with this id, since bind does not require it;
   * callers must check before use.
   */
  @Nullable
  public final View timelineSingleEventThumbnailWhitespace;

  @NonNull
  public final TextView timelineSingleEventTime;

  /**
   * Private, so instances come only from bind, which has already rejected every missing required
   * view; no argument is rechecked here.
   */
  private TimelineSingleEventContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier itemHeaderBarrier, @NonNull LinearLayout timeContainer,
      @NonNull FragmentContainerView timelineSingleEventClipContainer,
      @NonNull View timelineSingleEventDividerBottom, @NonNull ImageView timelineSingleEventGlyph,
      @NonNull TextView timelineSingleEventName,
      @NonNull AlarmTextView timelineSingleEventSecondaryTime,
      @NonNull TextView timelineSingleEventStatus,
      @NonNull TimelineThumbnailHolderBinding timelineSingleEventThumbnail,
      @Nullable View timelineSingleEventThumbnailWhitespace,
      @NonNull TextView timelineSingleEventTime) {
    this.rootView = rootView;
    this.itemHeaderBarrier = itemHeaderBarrier;
    this.timeContainer = timeContainer;
    this.timelineSingleEventClipContainer = timelineSingleEventClipContainer;
    this.timelineSingleEventDividerBottom = timelineSingleEventDividerBottom;
    this.timelineSingleEventGlyph = timelineSingleEventGlyph;
    this.timelineSingleEventName = timelineSingleEventName;
    this.timelineSingleEventSecondaryTime = timelineSingleEventSecondaryTime;
    this.timelineSingleEventStatus = timelineSingleEventStatus;
    this.timelineSingleEventThumbnail = timelineSingleEventThumbnail;
    this.timelineSingleEventThumbnailWhitespace = timelineSingleEventThumbnailWhitespace;
    this.timelineSingleEventTime = timelineSingleEventTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineSingleEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params from it,
    // but makes inflate return the layout's own root rather than parent, which is the view bind
    // must start from.
    View root = inflater.inflate(R.layout.timeline_single_event_content, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent works when attachToParent is false but
      // throws NullPointerException when it is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineSingleEventContentBinding bind(@NonNull View rootView) {
    // Each required lookup breaks out with its id when the view is missing.
    int id;
    // id always holds the id of the most recent lookup, so when a break leaves this labeled block
    // the code after it reports exactly the first missing view; later lookups are never attempted.
    missingId: {
      id = R.id.item_header_barrier;
      Barrier itemHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderBarrier == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_clip_container;
      FragmentContainerView timelineSingleEventClipContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventClipContainer == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_divider_bottom;
      View timelineSingleEventDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventDividerBottom == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_glyph;
      ImageView timelineSingleEventGlyph = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventGlyph == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_name;
      TextView timelineSingleEventName = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventName == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_secondary_time;
      AlarmTextView timelineSingleEventSecondaryTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventSecondaryTime == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_status;
      TextView timelineSingleEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventStatus == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_thumbnail;
      View timelineSingleEventThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventThumbnail == null) {
        break missingId;
      }
      // The thumbnail is checked in two stages: the lookup above only confirms the included root
      // exists, and TimelineThumbnailHolderBinding.bind then throws its own NullPointerException
      // if the image or progress bar inside it is missing.
      TimelineThumbnailHolderBinding binding_timelineSingleEventThumbnail = TimelineThumbnailHolderBinding.bind(timelineSingleEventThumbnail);

      // Optional view, may be absent in some layout variants
      View timelineSingleEventThumbnailWhitespace = ViewBindings.findChildViewById(rootView,
          R.id.timeline_single_event_thumbnail_whitespace);

      id = R.id.timeline_single_event_time;
      TextView timelineSingleEventTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventTime == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new TimelineSingleEventContentBinding((ConstraintLayout) rootView, itemHeaderBarrier,
          timeContainer, timelineSingleEventClipContainer, timelineSingleEventDividerBottom,
          timelineSingleEventGlyph, timelineSingleEventName, timelineSingleEventSecondaryTime,
          timelineSingleEventStatus, binding_timelineSingleEventThumbnail,
          timelineSingleEventThumbnailWhitespace, timelineSingleEventTime);
    }
    // getResourceName gives the name in package:type/entry form, such as one ending in
    // id/time_container, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
