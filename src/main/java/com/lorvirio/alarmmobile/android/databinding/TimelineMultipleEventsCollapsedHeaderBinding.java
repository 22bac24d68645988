/*
 * Binds the collapsed header of a group of timeline events: a time container with primary and
 * secondary times, an icon container and an overflow text, all under a ConstraintLayout root. bind
 * looks up the five children in a fixed order and throws on the first one absent. The icon
 * container is exposed only as a LinearLayout, and this binding holds no references to anything
 * inside it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TimelineMultipleEventsCollapsedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same time_container ID as TimelineCancelableEventContentBinding; each lookup matches
   * only within whichever root bind receives.
   */
  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final LinearLayout timelineMultipleEventsIconContainer;

  @NonNull
  public final TextView timelineMultipleEventsOverflow;

  /**
   * Declared as AlarmTextView while the primary time is a plain TextView, so this view in the
   * layout must be that app class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AlarmTextView timelineMultipleEventsSecondaryTime;

  @NonNull
  public final TextView timelineMultipleEventsTime;

  private TimelineMultipleEventsCollapsedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout timeContainer, @NonNull LinearLayout timelineMultipleEventsIconContainer,
      @NonNull TextView timelineMultipleEventsOverflow,
      @NonNull AlarmTextView timelineMultipleEventsSecondaryTime,
      @NonNull TextView timelineMultipleEventsTime) {
    this.rootView = rootView;
    this.timeContainer = timeContainer;
    this.timelineMultipleEventsIconContainer = timelineMultipleEventsIconContainer;
    this.timelineMultipleEventsOverflow = timelineMultipleEventsOverflow;
    this.timelineMultipleEventsSecondaryTime = timelineMultipleEventsSecondaryTime;
    this.timelineMultipleEventsTime = timelineMultipleEventsTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMultipleEventsCollapsedHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run in this order: time container, icon container, overflow, secondary time, time.
    // For example, with both the overflow and the primary time absent, the error names
    // timeline_multiple_events_overflow.
    missingId: {
      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_icon_container;
      LinearLayout timelineMultipleEventsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsIconContainer == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_overflow;
      TextView timelineMultipleEventsOverflow = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsOverflow == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_secondary_time;
      AlarmTextView timelineMultipleEventsSecondaryTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsSecondaryTime == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_time;
      TextView timelineMultipleEventsTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsTime == null) {
        break missingId;
      }

      // Reached only when all five lookups are non-null, which is why the constructor can take
      // each view as NonNull.
      return new TimelineMultipleEventsCollapsedHeaderBinding((ConstraintLayout) rootView,
          timeContainer, timelineMultipleEventsIconContainer, timelineMultipleEventsOverflow,
          timelineMultipleEventsSecondaryTime, timelineMultipleEventsTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
