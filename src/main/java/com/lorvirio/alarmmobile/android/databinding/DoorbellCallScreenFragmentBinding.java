/*
 * Binds the incoming doorbell call layout: a ConstraintLayout root with caller photo and name,
 * call info text, and accept and reject image buttons, each button with a label. This class offers
 * only bind and no inflate, so the caller must inflate the layout elsewhere and pass in its root.
 * bind looks up the seven children in a fixed order and either returns a binding holding all of
 * them or throws a NullPointerException naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * No method here adds views or attaches the root, so the binding only refers to a view tree that
 * some other code owns.
 */
public final class DoorbellCallScreenFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * acceptButton and rejectButton are ShapeableImageViews rather than buttons; any click
     * handling is set by the code that uses this binding.
     */
    @NonNull
    public final ShapeableImageView acceptButton;

    @NonNull
    public final AlarmTextView acceptText;

    @NonNull
    public final AlarmTextView callInfoText;

    @NonNull
    public final AlarmTextView callerName;

    @NonNull
    public final ShapeableImageView callerPhoto;

    @NonNull
    public final AlarmTextView declineText;

    @NonNull
    public final ShapeableImageView rejectButton;

    private DoorbellCallScreenFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView acceptButton, @NonNull AlarmTextView acceptText,
            @NonNull AlarmTextView callInfoText, @NonNull AlarmTextView callerName,
            @NonNull ShapeableImageView callerPhoto, @NonNull AlarmTextView declineText,
            @NonNull ShapeableImageView rejectButton) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.acceptText = acceptText;
        this.callInfoText = callInfoText;
        this.callerName = callerName;
        this.callerPhoto = callerPhoto;
        this.declineText = declineText;
        this.rejectButton = rejectButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only factory method. A root that is missing any of the seven children cannot
     * produce an instance.
     */
    @NonNull
    public static DoorbellCallScreenFragmentBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // The lookup order is accept_button, accept_text, call_info_text, caller_name,
            // caller_photo, decline_text, reject_button. For example, if only caller_name is
            // absent, the first three are found, and then the break fires with id set to
            // caller_name.
            id = R.id.accept_button;
            ShapeableImageView acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.accept_text;
            AlarmTextView acceptText = ViewBindings.findChildViewById(rootView, id);
            if (acceptText == null) {
                break missingId;
            }

            id = R.id.call_info_text;
            AlarmTextView callInfoText = ViewBindings.findChildViewById(rootView, id);
            if (callInfoText == null) {
                break missingId;
            }

            id = R.id.caller_name;
            AlarmTextView callerName = ViewBindings.findChildViewById(rootView, id);
            if (callerName == null) {
                break missingId;
            }

            id = R.id.caller_photo;
            ShapeableImageView callerPhoto = ViewBindings.findChildViewById(rootView, id);
            if (callerPhoto == null) {
                break missingId;
            }

            id = R.id.decline_text;
            AlarmTextView declineText = ViewBindings.findChildViewById(rootView, id);
            if (declineText == null) {
                break missingId;
            }

            id = R.id.reject_button;
            // reject_button is checked last, so it is reported only when all six earlier views
            // were found.
            ShapeableImageView rejectButton = ViewBindings.findChildViewById(rootView, id);
            if (rejectButton == null) {
                break missingId;
            }

            // The three AlarmTextViews that follow acceptButton are passed by position. Because
            // they share a type, their order must be kept by hand to match the constructor.
            return new DoorbellCallScreenFragmentBinding((ConstraintLayout) rootView, acceptButton, acceptText,
                    callInfoText, callerName, callerPhoto, declineText, rejectButton);
        }
        // The resource name in the message comes from the id set just before the break, which is
        // the first child missing in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
