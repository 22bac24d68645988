/*
 * Binds a glyph image and a text view that card_overlay_button puts into a parent the caller
 * supplies. inflate inflates the layout into that parent and then binds against the parent itself,
 * so the parent becomes the root returned by getRoot. bind searches the given view for both ids in
 * order and throws, naming the first one missing, if either is absent.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding for card_overlay_button.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class CardOverlayButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView buttonGlyph;

    @NonNull
    public final AlarmTextView buttonText;

    private CardOverlayButtonBinding(@NonNull View rootView,
                                     @NonNull ImageView buttonGlyph,
                                     @NonNull AlarmTextView buttonText) {
        this.rootView = rootView;
        this.buttonGlyph = buttonGlyph;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardOverlayButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A parent is required even though the parameter is marked nullable, because the layout is
        // inflated into it and it becomes the binding's root. A null parent fails at once with a
        // message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the result to parent, so no addView follows and bind
        // receives the parent rather than an inflated root.
        inflater.inflate(R.layout.card_overlay_button, parent);
        return bind(parent);
    }

    @NonNull
    public static CardOverlayButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_glyph;
            ImageView buttonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (buttonGlyph == null) {
                break missingId;
            }

            id = R.id.button_text;
            AlarmTextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            // rootView is kept as a plain View with no cast, so any container type works as the
            // root.
            return new CardOverlayButtonBinding(rootView, buttonGlyph, buttonText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
