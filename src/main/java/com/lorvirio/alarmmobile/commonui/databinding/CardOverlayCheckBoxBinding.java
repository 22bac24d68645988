/*
 * Binds the single branded check box that card_overlay_check_box inflates into a parent the caller
 * supplies. inflate requires a non-null parent, inflates into it and binds against that parent, so
 * the parent is what getRoot returns. With only one child to find, bind needs no labeled block and
 * throws as soon as the check box lookup fails.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

/**
 *  A view binding for card_overlay_check_box.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class CardOverlayCheckBoxBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BrandedCheckBox overlayCheckbox;

    private CardOverlayCheckBoxBinding(@NonNull View rootView,
                                       @NonNull BrandedCheckBox overlayCheckbox) {
        this.rootView = rootView;
        this.overlayCheckbox = overlayCheckbox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardOverlayCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent is both the inflation target and the binding's root, so it cannot be null
        // despite its annotation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent and no flag attaches the views to it, so nothing is
        // added afterwards.
        inflater.inflate(R.layout.card_overlay_check_box, parent);
        return bind(parent);
    }

    @NonNull
    public static CardOverlayCheckBoxBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.overlay_checkbox;
        BrandedCheckBox overlayCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (overlayCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root is not cast, so whatever view was searched, usually the parent from inflate,
        // becomes the root.
        return new CardOverlayCheckBoxBinding(rootView, overlayCheckbox);
    }
}
