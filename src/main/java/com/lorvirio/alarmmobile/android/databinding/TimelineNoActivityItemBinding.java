/*
 * Binds a timeline card that holds one no-activity text view, requiring that child and a CardView
 * root; bind throws a NullPointerException naming the id if the text view is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineNoActivityItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView timelineNoActivityText;

    private TimelineNoActivityItemBinding(@NonNull CardView rootView,
            @NonNull TextView timelineNoActivityText) {
        this.rootView = rootView;
        this.timelineNoActivityText = timelineNoActivityText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineNoActivityItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only required lookup, so this id is the only one the exception can report.
            id = R.id.timeline_no_activity_text;
            TextView timelineNoActivityText = ViewBindings.findChildViewById(rootView, id);
            if (timelineNoActivityText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CardView.
            return new TimelineNoActivityItemBinding((CardView) rootView, timelineNoActivityText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
