/*
 * Binds the intercom enrollment start screen. Its FrameLayout root holds cancel and get-started
 * buttons, a community name, an image, a message, profile text, a ConstraintLayout and a progress
 * bar. bind finds eight descendants in order and constructs the binding only when all of them
 * exist. The first one missing is reported by resource name in a NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class IntercomEnrollmentGetStartedBinding implements ViewBinding {

@NonNull
@Override
public FrameLayout getRoot() {
    return rootView;
}
private final FrameLayout rootView;

public final ActionButton cancelButton;
public final AlarmTextView communityName;
public final BrandedProgressBar enrollmentDeeplinkProgressBar;
public final ActionButton getStartedButton;
public final ConstraintLayout getStartedConstraintLayout;
public final AppCompatImageView getStartedImage;
public final AlarmTextView getStartedMessage;
public final AlarmTextView profile;
/**
 * Private and reached only from bind. The fields are final, so the binding keeps pointing at these
 * exact views for its whole life.
 */
private IntercomEnrollmentGetStartedBinding(@NonNull FrameLayout rootView, @NonNull ActionButton cancelButton, @NonNull AlarmTextView communityName, @NonNull BrandedProgressBar enrollmentDeeplinkProgressBar, @NonNull ActionButton getStartedButton, @NonNull ConstraintLayout getStartedConstraintLayout, @NonNull AppCompatImageView getStartedImage, @NonNull AlarmTextView getStartedMessage, @NonNull AlarmTextView profile) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.communityName = communityName;
    this.enrollmentDeeplinkProgressBar = enrollmentDeeplinkProgressBar;
    this.getStartedButton = getStartedButton;
    this.getStartedConstraintLayout = getStartedConstraintLayout;
    this.getStartedImage = getStartedImage;
    this.getStartedMessage = getStartedMessage;
    this.profile = profile;
}

@NonNull
public static IntercomEnrollmentGetStartedBinding bind(@NonNull View view) {

    // Each lookup goes through the root's children in turn and returns the first match. If an ID
    // appears more than once, the earliest child subtree containing it supplies the view.
    int viewId = R.id.cancel_button;
    ActionButton cancelButton = ViewBindings.findChildViewById(view, viewId);
    if (cancelButton != null) {
        viewId = R.id.community_name;
        AlarmTextView communityName = ViewBindings.findChildViewById(view, viewId);
        if (communityName != null) {
            viewId = R.id.enrollment_deeplink_progress_bar;
            BrandedProgressBar enrollmentDeeplinkProgressBar = ViewBindings.findChildViewById(view, viewId);
            if (enrollmentDeeplinkProgressBar != null) {
                viewId = R.id.get_started_button;
                ActionButton getStartedButton = ViewBindings.findChildViewById(view, viewId);
                if (getStartedButton != null) {
                    viewId = R.id.get_started_constraint_layout;
                    ConstraintLayout getStartedConstraintLayout = ViewBindings.findChildViewById(view, viewId);
                    if (getStartedConstraintLayout != null) {
                        viewId = R.id.get_started_image;
                        // The lookup result is cast on assignment, so a view with this ID that is
                        // not an AppCompatImageView throws ClassCastException here.
                        AppCompatImageView getStartedImage = ViewBindings.findChildViewById(view, viewId);
                        if (getStartedImage != null) {
                            viewId = R.id.get_started_message;
                            AlarmTextView getStartedMessage = ViewBindings.findChildViewById(view, viewId);
                            if (getStartedMessage != null) {
                                viewId = R.id.profile;
                                AlarmTextView profile = ViewBindings.findChildViewById(view, viewId);
                                if (profile != null) {
                                    // The FrameLayout cast of the root happens only once all eight
                                    // children are found, so a wrong root type is detected only at
                                    // this point.
                                    return new IntercomEnrollmentGetStartedBinding((FrameLayout) view, cancelButton, communityName, enrollmentDeeplinkProgressBar, getStartedButton, getStartedConstraintLayout, getStartedImage, getStartedMessage, profile);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // viewId names the lookup that failed. For example, if get_started_image is absent, five
    // lookups have already succeeded, that ID is reported, and get_started_message and profile are
    // never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
}

}
