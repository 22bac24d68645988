/*
 * Wraps a ConstraintLayout holding an add button, a back image and a title text, exposed as final
 * fields. bind looks up timeline_add_button, then timeline_back_button, then timeline_title_text.
 * It returns a binding only if all three exist and otherwise throws a NullPointerException naming
 * the first one missing. SafetyButtonTimelineListFragmentBinding.bind calls it for the view under
 * R.id.toolbar, so a failure here surfaces while that outer layout is being bound.
 */
package com.lorvirio.alarmmobile.android.databinding;

import androidx.appcompat.widget.AppCompatImageButton;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SafetyButtonTimelineToolbarBinding implements androidx.viewbinding.ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final AppCompatImageButton timelineAddButton;
    public final RtlImageView timelineBackButton;
    public final AlarmTextView timelineTitleText;

    private SafetyButtonTimelineToolbarBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                               AppCompatImageButton timelineAddButton,
                                               RtlImageView timelineBackButton,
                                               AlarmTextView timelineTitleText) {
        this.rootView = rootView;
        this.timelineAddButton = timelineAddButton;
        this.timelineBackButton = timelineBackButton;
        this.timelineTitleText = timelineTitleText;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SafetyButtonTimelineToolbarBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the last id tried, so the error path below can name the one that was not found.
        int id;
        missingId:
        {
            id = R.id.timeline_add_button;
            // findChildViewById returns a generically typed view; if the view found is not an
            // AppCompatImageButton, this assignment throws ClassCastException.
            AppCompatImageButton timelineAddButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timelineAddButton != null) {
                id = R.id.timeline_back_button;
                RtlImageView timelineBackButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (timelineBackButton != null) {
                    id = R.id.timeline_title_text;
                    AlarmTextView timelineTitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (timelineTitleText != null) {
                        return new SafetyButtonTimelineToolbarBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, timelineAddButton,
                                timelineBackButton, timelineTitleText);
                    }
                }
            }
            // Reached only when a lookup came back null. Example: with the back button missing, id
            // equals R.id.timeline_back_button here and the title lookup never runs.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
