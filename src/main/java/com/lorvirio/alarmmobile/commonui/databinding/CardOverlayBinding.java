/*
 * Gives typed access to the card overlay layout: title text and title button, optional text, a
 * warning message with its glyph, and two LinearLayout holders. inflate creates the tree,
 * attaching it only on request, and passes the root to bind. bind resolves seven children by id in
 * a fixed order and uses the root cast to ConstraintLayout for two of the fields. If any lookup
 * fails, the shared throw reports the id that was not found, and no binding is built.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding for card_overlay.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class CardOverlayBinding implements ViewBinding {
    /**
     * The same object is also published as cardOverlayConstraintLayout, so both names refer to one
     * layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonHolderLayout;

    /**
     * Holds the same object as rootView, so the root can be reached both through getRoot and under
     * this field name.
     */
    @NonNull
    public final ConstraintLayout cardOverlayConstraintLayout;

    @NonNull
    public final LinearLayout checkBoxHolderLayout;

    @NonNull
    public final AlarmTextView optionalText;

    @NonNull
    public final ImageView overlayTitleButton;

    @NonNull
    public final AlarmTextView overlayTitleText;

    @NonNull
    public final AlarmTextView warningMessage;

    @NonNull
    public final ImageView warningMessageGlyph;

    private CardOverlayBinding(@NonNull ConstraintLayout rootView,
                               @NonNull LinearLayout buttonHolderLayout,
                               @NonNull ConstraintLayout cardOverlayConstraintLayout,
                               @NonNull LinearLayout checkBoxHolderLayout,
                               @NonNull AlarmTextView optionalText,
                               @NonNull ImageView overlayTitleButton,
                               @NonNull AlarmTextView overlayTitleText,
                               @NonNull AlarmTextView warningMessage,
                               @NonNull ImageView warningMessageGlyph) {
        this.rootView = rootView;
        this.buttonHolderLayout = buttonHolderLayout;
        this.cardOverlayConstraintLayout = cardOverlayConstraintLayout;
        this.checkBoxHolderLayout = checkBoxHolderLayout;
        this.optionalText = optionalText;
        this.overlayTitleButton = overlayTitleButton;
        this.overlayTitleText = overlayTitleText;
        this.warningMessage = warningMessage;
        this.warningMessageGlyph = warningMessageGlyph;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; parent only supplies layout params, and the addView below
        // does the attaching. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.card_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardOverlayBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its id, so any break leaves id on the first absent view for the
        // message below.
        missingId: {
            id = R.id.button_holder_layout;
            LinearLayout buttonHolderLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonHolderLayout == null) {
                break missingId;
            }

            // The root is taken as the overlay layout without a lookup, and this cast runs after
            // the button holder check. So a root that is not a ConstraintLayout fails here with a
            // ClassCastException as soon as the button holder is found.
            ConstraintLayout cardOverlayConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.check_box_holder_layout;
            LinearLayout checkBoxHolderLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxHolderLayout == null) {
                break missingId;
            }

            id = R.id.optional_text;
            AlarmTextView optionalText = ViewBindings.findChildViewById(rootView, id);
            if (optionalText == null) {
                break missingId;
            }

            id = R.id.overlay_title_button;
            ImageView overlayTitleButton = ViewBindings.findChildViewById(rootView, id);
            if (overlayTitleButton == null) {
                break missingId;
            }

            id = R.id.overlay_title_text;
            AlarmTextView overlayTitleText = ViewBindings.findChildViewById(rootView, id);
            if (overlayTitleText == null) {
                break missingId;
            }

            id = R.id.warning_message;
            AlarmTextView warningMessage = ViewBindings.findChildViewById(rootView, id);
            if (warningMessage == null) {
                break missingId;
            }

            id = R.id.warning_message_glyph;
            ImageView warningMessageGlyph = ViewBindings.findChildViewById(rootView, id);
            if (warningMessageGlyph == null) {
                break missingId;
            }

            // The same root instance fills both rootView and cardOverlayConstraintLayout, so
            // either reference leads to the one ConstraintLayout.
            return new CardOverlayBinding(cardOverlayConstraintLayout, buttonHolderLayout,
                    cardOverlayConstraintLayout, checkBoxHolderLayout, optionalText, overlayTitleButton,
                    overlayTitleText, warningMessage, warningMessageGlyph);
        }
        // This line is reached only through a break. getResourceName turns the failing id into its
        // resource name for the message. For example, a layout without warning_message_glyph
        // passes six lookups and then fails on that one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
