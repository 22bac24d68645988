/*
 * Wraps a layout whose root view is itself a DynamicWidthSpinner, so the binding's one public
 * field and its root are the same object. inflate creates the view and passes it to bind, which
 * needs no child lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.wrapper.DynamicWidthSpinner;

public final class GeneralVideoOverlayBinding implements ViewBinding {
    @NonNull
    private final DynamicWidthSpinner rootView;

    @NonNull
    public final DynamicWidthSpinner videoCameraSpinner;

    private GeneralVideoOverlayBinding(@NonNull DynamicWidthSpinner rootView,
            @NonNull DynamicWidthSpinner videoCameraSpinner) {
        this.rootView = rootView;
        this.videoCameraSpinner = videoCameraSpinner;
    }

    @Override
    @NonNull
    public DynamicWidthSpinner getRoot() {
        return rootView;
    }

    @NonNull
    public static GeneralVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.general_video_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeneralVideoOverlayBinding bind(@NonNull View rootView) {
        // Checked explicitly because bind does no lookup that would otherwise fail on a null root;
        // the message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the spinner itself, so the cast throws ClassCastException if a view of
        // another type is passed.
        DynamicWidthSpinner videoCameraSpinner = (DynamicWidthSpinner) rootView;

        return new GeneralVideoOverlayBinding((DynamicWidthSpinner) rootView, videoCameraSpinner);
    }
}
