/*
 * Holds typed references for the base dialog fragment layout: a header bound through
 * DeviceDialogHeaderBinding and a container that hosts content. Both inflate overloads end in
 * bind, which requires only the header view. The LinearLayout root doubles as
 * dialogFragmentContainer, so both fields refer to the same view.
 */
package com.lorvirio.alarmmobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.presentation.R;

public final class HomeViewBaseDialogFragmentBinding implements ViewBinding {
    @NonNull
    public final DeviceDialogHeaderBinding deviceDialogHeader;
    @NonNull
    public final LinearLayout dialogFragmentContainer;
    @NonNull
    private final LinearLayout rootView;

    private HomeViewBaseDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull DeviceDialogHeaderBinding deviceDialogHeader, @NonNull LinearLayout dialogFragmentContainer) {
        this.rootView = rootView;
        this.deviceDialogHeader = deviceDialogHeader;
        this.dialogFragmentContainer = dialogFragmentContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeViewBaseDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static HomeViewBaseDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; addView attaches only when attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.home_view_base_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeViewBaseDialogFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.device_dialog_header;
        View deviceDialogHeader = ViewBindings.findChildViewById(rootView, id);
        if (deviceDialogHeader != null) {
            // Binding the header can itself throw NullPointerException if the header's glyph or
            // title is absent, and the message then names that inner view rather than
            // device_dialog_header.
            DeviceDialogHeaderBinding binding = DeviceDialogHeaderBinding.bind(deviceDialogHeader);
            // The root is reused as the container, so content added to dialogFragmentContainer
            // goes directly into the root LinearLayout.
            LinearLayout dialogFragmentContainer = (LinearLayout) rootView;
            return new HomeViewBaseDialogFragmentBinding((LinearLayout) rootView, binding, dialogFragmentContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
