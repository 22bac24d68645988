/*
 * Holds typed references to the Google Play services resolve dialog's message text and its skip
 * checkbox. Both inflate overloads end in bind. bind requires both views under a ConstraintLayout
 * root and throws NullPointerException naming the first one that is absent.
 */
package com.lorvirio.alarmmobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.presentation.R;

public final class GooglePlayServicesResolveDialogBinding implements ViewBinding {
    @NonNull
    public final AlarmTextView dialogBodyMessage;
    @NonNull
    public final BrandedCheckBox foreverSkipCheckbox;
    @NonNull
    private final ConstraintLayout rootView;

    private GooglePlayServicesResolveDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AlarmTextView dialogBodyMessage, @NonNull BrandedCheckBox foreverSkipCheckbox) {
        this.rootView = rootView;
        this.dialogBodyMessage = dialogBodyMessage;
        this.foreverSkipCheckbox = foreverSkipCheckbox;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GooglePlayServicesResolveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left detached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static GooglePlayServicesResolveDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the returned view is the inflated root itself;
        // the parent only supplies layout parameters, and attaching is done below by addView.
        View root = inflater.inflate(R.layout.google_play_services_resolve_dialog, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GooglePlayServicesResolveDialogBinding bind(@NonNull View rootView) {
        int id = R.id.dialog_body_message;
        AlarmTextView dialogBodyMessage = ViewBindings.findChildViewById(rootView, id);
        if (dialogBodyMessage != null) {
            id = R.id.forever_skip_checkbox;
            BrandedCheckBox foreverSkipCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (foreverSkipCheckbox != null) {
                // This cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                return new GooglePlayServicesResolveDialogBinding((ConstraintLayout) rootView, dialogBodyMessage, foreverSkipCheckbox);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
