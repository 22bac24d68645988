/*
 * Wraps a layout whose root is a FrameLayout and that has no children with ids to look up. So bind
 * only checks and casts the root, and this class offers no inflate method.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding for horizontal_divider_line.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class HorizontalDividerLineBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private HorizontalDividerLineBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HorizontalDividerLineBinding bind(@NonNull View rootView) {
        // This explicit check takes the place of the child lookups used elsewhere. Without it, a
        // null root would pass the cast and be stored inside the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new HorizontalDividerLineBinding((FrameLayout) rootView);
    }
}
