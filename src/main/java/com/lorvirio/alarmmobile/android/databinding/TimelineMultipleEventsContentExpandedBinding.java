/*
 * Binds the expanded view of a multi-event timeline card: a header container, a collapse button, a
 * list container and two time text views. bind treats the root itself as the expanded content
 * layout, then looks up five required children in a fixed order. It leaves the labeled block at
 * the first missing child so that a NullPointerException can name it. When all five children are
 * found, it returns an instance holding them.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TimelineMultipleEventsContentExpandedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns the cast root to both, so this is not a separate child
     * view.
     */
    @NonNull
    public final ConstraintLayout contentExpanded;

    @NonNull
    public final ConstraintLayout expandedHeader;

    @NonNull
    public final ImageView timelineMultipleEventsCollapseButton;

    @NonNull
    public final LinearLayout timelineMultipleEventsListContainer;

    @NonNull
    public final AlarmTextView timelineMultipleEventsSecondaryTime;

    @NonNull
    public final TextView timelineMultipleEventsTime;

    private TimelineMultipleEventsContentExpandedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentExpanded,
            @NonNull ConstraintLayout expandedHeader,
            @NonNull ImageView timelineMultipleEventsCollapseButton,
            @NonNull LinearLayout timelineMultipleEventsListContainer,
            @NonNull AlarmTextView timelineMultipleEventsSecondaryTime,
            @NonNull TextView timelineMultipleEventsTime) {
        this.rootView = rootView;
        this.contentExpanded = contentExpanded;
        this.expandedHeader = expandedHeader;
        this.timelineMultipleEventsCollapseButton = timelineMultipleEventsCollapseButton;
        this.timelineMultipleEventsListContainer = timelineMultipleEventsListContainer;
        this.timelineMultipleEventsSecondaryTime = timelineMultipleEventsSecondaryTime;
        this.timelineMultipleEventsTime = timelineMultipleEventsTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineMultipleEventsContentExpandedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException instead of the missing-view error.
            ConstraintLayout contentExpanded = (ConstraintLayout) rootView;

            // The order of these checks decides which id is reported when several views are
            // missing: the first one in this sequence.
            id = R.id.expanded_header;
            ConstraintLayout expandedHeader = ViewBindings.findChildViewById(rootView, id);
            if (expandedHeader == null) {
                break missingId;
            }

            id = R.id.timeline_multiple_events_collapse_button;
            ImageView timelineMultipleEventsCollapseButton = ViewBindings.findChildViewById(rootView, id);
            if (timelineMultipleEventsCollapseButton == null) {
                break missingId;
            }

            id = R.id.timeline_multiple_events_list_container;
            LinearLayout timelineMultipleEventsListContainer = ViewBindings.findChildViewById(rootView, id);
            if (timelineMultipleEventsListContainer == null) {
                break missingId;
            }

            id = R.id.timeline_multiple_events_secondary_time;
            AlarmTextView timelineMultipleEventsSecondaryTime = ViewBindings.findChildViewById(rootView, id);
            if (timelineMultipleEventsSecondaryTime == null) {
                break missingId;
            }

            // Last required lookup; once it passes, all five child fields are non-null.
            id = R.id.timeline_multiple_events_time;
            TextView timelineMultipleEventsTime = ViewBindings.findChildViewById(rootView, id);
            if (timelineMultipleEventsTime == null) {
                break missingId;
            }

            return new TimelineMultipleEventsContentExpandedBinding((ConstraintLayout) rootView,
                    contentExpanded, expandedHeader, timelineMultipleEventsCollapseButton,
                    timelineMultipleEventsListContainer, timelineMultipleEventsSecondaryTime,
                    timelineMultipleEventsTime);
        }
        // Reached only through a break, with id still set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
