/*
 * Holds the views of a card issue item laid out in a ConstraintLayout: an arrow, an icon and a
 * text. inflate creates the layout and passes its root to bind. bind finds each child by id and
 * throws a NullPointerException naming the first one it cannot find. The root is stored twice, as
 * rootView and as cardIssueItemAll.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * View Binding Model for a Card Issue Item.
 */
public final class CardIssueItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RtlImageView cardArrow;

    @NonNull
    public final ImageView cardIcon;

    /**
     * Always the same object as rootView; bind takes it from the root instead of searching,
     * because findChildViewById never matches the root itself.
     */
    @NonNull
    public final ConstraintLayout cardIssueItemAll;

    @NonNull
    public final AlarmTextView cardText;

    private CardIssueItemBinding(@NonNull ConstraintLayout rootView, @NonNull RtlImageView cardArrow,
            @NonNull ImageView cardIcon, @NonNull ConstraintLayout cardIssueItemAll,
            @NonNull AlarmTextView cardText) {
        this.rootView = rootView;
        this.cardArrow = cardArrow;
        this.cardIcon = cardIcon;
        this.cardIssueItemAll = cardIssueItemAll;
        this.cardText = cardText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and then adds the view to parent itself, so the binding's
     * root is the inflated layout rather than the parent. A non-null parent still lets the
     * inflater build matching layout params. Passing attachToRoot true with a null parent fails at
     * addView.
     */
    @NonNull
    public static CardIssueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.card_issue_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardIssueItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.card_arrow;
            RtlImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
            if (cardArrow == null) {
                break missingId;
            }

            id = R.id.card_icon;
            ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            // Taken by cast without a lookup, so it cannot break out of the block; a root that is
            // not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout cardIssueItemAll = (ConstraintLayout) rootView;

            id = R.id.card_text;
            AlarmTextView cardText = ViewBindings.findChildViewById(rootView, id);
            if (cardText == null) {
                break missingId;
            }

            return new CardIssueItemBinding((ConstraintLayout) rootView, cardArrow, cardIcon,
                    cardIssueItemAll, cardText);
        }
        // The id still holds the failed lookup, card_arrow, card_icon or card_text, whichever came
        // first in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
