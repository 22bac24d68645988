/*
 * Binds the doorbell call screen activity layout, a FrameLayout root around a single
 * FragmentContainerView. inflate creates the view tree and hands the root to bind. bind looks up
 * the container and returns a binding holding root and container, or throws a NullPointerException
 * that names the missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * getRoot returns the FrameLayout itself, so a caller can use it directly as the view that hosts
 * fragmentContainer.
 */
public final class DoorbellCallScreenActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private DoorbellCallScreenActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoorbellCallScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's own layout params are not applied. The returned root
        // is then attached by whatever code calls this method.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoorbellCallScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so bind receives the layout root even when a parent is
        // given.
        View root = inflater.inflate(R.layout.doorbell_call_screen_activity, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoorbellCallScreenActivityBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.fragment_container;
            // The search covers the children below rootView. A FragmentContainerView set as the
            // root itself would therefore not be matched.
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root. Any other root type throws ClassCastException.
            return new DoorbellCallScreenActivityBinding((FrameLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
