/*
 * Binds a FrameLayout-rooted page layout whose root doubles as containerView, plus one ImageView
 * child. inflate creates the tree and hands it to bind. With a single lookup, bind needs no
 * labeled block and throws directly if the image is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class HomeDocumentPreviewPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout containerView;

    @NonNull
    public final ImageView pageView;

    private HomeDocumentPreviewPageBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout containerView, @NonNull ImageView pageView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.pageView = pageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeDocumentPreviewPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the page root; a true attachToParent needs a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.home_document_preview_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeDocumentPreviewPageBinding bind(@NonNull View rootView) {
        // containerView is the root itself, not a looked-up child, so it and getRoot return the
        // same object; the cast throws ClassCastException for any other root type.
        FrameLayout containerView = (FrameLayout) rootView;

        // Only pageView is searched for, below the root.
        int id = R.id.pageView;
        ImageView pageView = ViewBindings.findChildViewById(rootView, id);
        if (pageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new HomeDocumentPreviewPageBinding((FrameLayout) rootView, containerView, pageView);
    }
}
