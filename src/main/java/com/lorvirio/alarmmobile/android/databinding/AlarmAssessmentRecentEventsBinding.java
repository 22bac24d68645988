/*
 * Binds the alarm assessment recent events layout: a ConstraintLayout root holding a RecyclerView,
 * a bottom divider, a heading text and a view-more text. bind looks up the four children in order
 * and returns the binding only if all exist; otherwise it throws with the name of the first
 * missing id. Only bind is present, so the caller passes a view already built from this layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The ViewBinding for the alarm_assessment_recent_events.xml layout
 */
public final class AlarmAssessmentRecentEventsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView alarmAssessmentRecentEventRecyclerview;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final AlarmTextView recentEventText;

    @NonNull
    public final AlarmTextView viewMoreButton;

    private AlarmAssessmentRecentEventsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView alarmAssessmentRecentEventRecyclerview, @NonNull View dividerBottom, @NonNull AlarmTextView recentEventText, @NonNull AlarmTextView viewMoreButton) {
        this.rootView = rootView;
        this.alarmAssessmentRecentEventRecyclerview = alarmAssessmentRecentEventRecyclerview;
        this.dividerBottom = dividerBottom;
        this.recentEventText = recentEventText;
        this.viewMoreButton = viewMoreButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmAssessmentRecentEventsBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the block with id still set to the lookup that failed, which the code
        // after the block turns into the error message.
        missingId: {
            id = R.id.alarm_assessment_recent_event_recyclerview;
            RecyclerView alarmAssessmentRecentEventRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (alarmAssessmentRecentEventRecyclerview == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            // Declared as a plain View, so any view type with this id is accepted.
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.recent_event_text;
            AlarmTextView recentEventText = ViewBindings.findChildViewById(rootView, id);
            if (recentEventText == null) {
                break missingId;
            }

            id = R.id.view_more_button;
            AlarmTextView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (viewMoreButton == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a root of the wrong type
            // throws ClassCastException rather than the missing-view exception.
            return new AlarmAssessmentRecentEventsBinding((ConstraintLayout) rootView,
                    alarmAssessmentRecentEventRecyclerview, dividerBottom, recentEventText, viewMoreButton);
        }
        // For a missing recent_event_text, for example, the message is the prefix followed by a
        // name ending in id/recent_event_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
