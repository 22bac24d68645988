/*
 * Binds a timeline card for an interval with no activity: a time container and three text views
 * inside a CardView root. bind looks up all four children by id in a fixed order and stops at the
 * first missing one, throwing a NullPointerException with its resource name. Otherwise it returns
 * an instance holding the four views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineNoActivityIntervalItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout timeContainer;

    @NonNull
    public final TextView timelineNoActivityText;

    @NonNull
    public final TextView timelineNoActivityTime;

    /**
     * Required like the other three fields; bind throws if the layout lacks this view.
     */
    @NonNull
    public final TextView timelineNoActivityTimeOriginalDate;

    private TimelineNoActivityIntervalItemBinding(@NonNull CardView rootView,
            @NonNull LinearLayout timeContainer,
            @NonNull TextView timelineNoActivityText,
            @NonNull TextView timelineNoActivityTime,
            @NonNull TextView timelineNoActivityTimeOriginalDate) {
        this.rootView = rootView;
        this.timeContainer = timeContainer;
        this.timelineNoActivityText = timelineNoActivityText;
        this.timelineNoActivityTime = timelineNoActivityTime;
        this.timelineNoActivityTimeOriginalDate = timelineNoActivityTimeOriginalDate;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineNoActivityIntervalItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the id of the view that failed for the
        // error message below.
        missingId: {
            id = R.id.time_container;
            LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }

            id = R.id.timeline_no_activity_text;
            TextView timelineNoActivityText = ViewBindings.findChildViewById(rootView, id);
            if (timelineNoActivityText == null) {
                break missingId;
            }

            id = R.id.timeline_no_activity_time;
            TextView timelineNoActivityTime = ViewBindings.findChildViewById(rootView, id);
            if (timelineNoActivityTime == null) {
                break missingId;
            }

            id = R.id.timeline_no_activity_time_original_date;
            TextView timelineNoActivityTimeOriginalDate = ViewBindings.findChildViewById(rootView, id);
            if (timelineNoActivityTimeOriginalDate == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CardView.
            return new TimelineNoActivityIntervalItemBinding((CardView) rootView, timeContainer,
                    timelineNoActivityText, timelineNoActivityTime, timelineNoActivityTimeOriginalDate);
        }
        // Reached only after a break, when one of the four lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
