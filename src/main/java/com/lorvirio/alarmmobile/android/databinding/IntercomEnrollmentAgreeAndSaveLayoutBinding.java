/*
 * Binds the intercom enrollment step with an agree-and-save button, explanation and notification
 * texts, a ConstraintLayout and a progress bar, all inside a NestedScrollView root. bind resolves
 * seven descendants in declaration order, nesting each lookup inside the previous success, and
 * constructs the binding only at the innermost level. Any absent view ends the chain and falls
 * through to a single throw. The root is not also kept as a named field and is reached only
 * through getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class IntercomEnrollmentAgreeAndSaveLayoutBinding implements ViewBinding {

@NonNull
@Override
public NestedScrollView getRoot() {
    return rootView;
}
private final NestedScrollView rootView;

public final ActionButton agreeAndSaveButton;
public final ConstraintLayout agreeAndSaveConstraintLayout;
public final AlarmTextView agreeAndSaveExplanation;
public final AlarmTextView notificationsExplanation;
public final AlarmTextView notificationsHint;
public final AlarmTextView notificationsTitle;
public final BrandedProgressBar progressBar;
/**
 * Private, so only bind creates instances, and each argument has already passed a null check. The
 * fields are final and never reassigned.
 */
private IntercomEnrollmentAgreeAndSaveLayoutBinding(@NonNull NestedScrollView rootView, @NonNull ActionButton agreeAndSaveButton, @NonNull ConstraintLayout agreeAndSaveConstraintLayout, @NonNull AlarmTextView agreeAndSaveExplanation, @NonNull AlarmTextView notificationsExplanation, @NonNull AlarmTextView notificationsHint, @NonNull AlarmTextView notificationsTitle, @NonNull BrandedProgressBar progressBar) {
    this.rootView = rootView;
    this.agreeAndSaveButton = agreeAndSaveButton;
    this.agreeAndSaveConstraintLayout = agreeAndSaveConstraintLayout;
    this.agreeAndSaveExplanation = agreeAndSaveExplanation;
    this.notificationsExplanation = notificationsExplanation;
    this.notificationsHint = notificationsHint;
    this.notificationsTitle = notificationsTitle;
    this.progressBar = progressBar;
}

@NonNull
public static IntercomEnrollmentAgreeAndSaveLayoutBinding bind(@NonNull View view) {

    // findChildViewById searches beneath the root. Its generic result is cast on assignment, so a
    // view with this ID but a different class throws ClassCastException here instead of yielding
    // null.
    int viewId = R.id.agree_and_save_button;
    ActionButton agreeAndSaveButton = ViewBindings.findChildViewById(view, viewId);
    if (agreeAndSaveButton != null) {
        viewId = R.id.agree_and_save_constraint_layout;
        ConstraintLayout agreeAndSaveConstraintLayout = ViewBindings.findChildViewById(view, viewId);
        if (agreeAndSaveConstraintLayout != null) {
            viewId = R.id.agree_and_save_explanation;
            AlarmTextView agreeAndSaveExplanation = ViewBindings.findChildViewById(view, viewId);
            if (agreeAndSaveExplanation != null) {
                viewId = R.id.notifications_explanation;
                AlarmTextView notificationsExplanation = ViewBindings.findChildViewById(view, viewId);
                if (notificationsExplanation != null) {
                    viewId = R.id.notifications_hint;
                    AlarmTextView notificationsHint = ViewBindings.findChildViewById(view, viewId);
                    if (notificationsHint != null) {
                        viewId = R.id.notifications_title;
                        AlarmTextView notificationsTitle = ViewBindings.findChildViewById(view, viewId);
                        if (notificationsTitle != null) {
                            viewId = R.id.progress_bar;
                            BrandedProgressBar progressBar = ViewBindings.findChildViewById(view, viewId);
                            if (progressBar != null) {
                                // The root is cast to NestedScrollView only after every child was
                                // found. A wrong root type therefore shows up as
                                // ClassCastException only when the layout is otherwise complete.
                                return new IntercomEnrollmentAgreeAndSaveLayoutBinding((NestedScrollView) view, agreeAndSaveButton, agreeAndSaveConstraintLayout, agreeAndSaveExplanation, notificationsExplanation, notificationsHint, notificationsTitle, progressBar);
                            }
                        }
                    }
                }
            }
        }
    }
    // viewId holds the last ID attempted. For example, if notifications_hint is absent, the first
    // four lookups succeeded, viewId equals R.id.notifications_hint, and its resource name goes
    // into the message, while notifications_title and progress_bar are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
}

}
