/*
 * Holds the views of a card issue row whose root is a LinearLayout: an arrow and a text, with no
 * icon. inflate builds the layout and delegates to bind. bind checks card_arrow and then
 * card_text, and throws a NullPointerException naming the first one missing. The root doubles as
 * cardIssueItemAll.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * View Binding Model for a Card Issue Row.
 */
public final class CardIssueRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RtlImageView cardArrow;

    /**
     * Same object as rootView, assigned from the root because the id lookup only searches
     * children.
     */
    @NonNull
    public final LinearLayout cardIssueItemAll;

    @NonNull
    public final AlarmTextView cardText;

    private CardIssueRowBinding(@NonNull LinearLayout rootView, @NonNull RtlImageView cardArrow,
            @NonNull LinearLayout cardIssueItemAll, @NonNull AlarmTextView cardText) {
        this.rootView = rootView;
        this.cardArrow = cardArrow;
        this.cardIssueItemAll = cardIssueItemAll;
        this.cardText = cardText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses the same inflate-then-add pattern as CardIssueItemBinding, so the returned root is
     * always the row itself and attachToRoot true needs a non-null parent.
     */
    @NonNull
    public static CardIssueRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.card_issue_row, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardIssueRowBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.card_arrow;
            RtlImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
            if (cardArrow == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, before card_text
            // is even looked up.
            LinearLayout cardIssueItemAll = (LinearLayout) rootView;

            id = R.id.card_text;
            AlarmTextView cardText = ViewBindings.findChildViewById(rootView, id);
            if (cardText == null) {
                break missingId;
            }

            return new CardIssueRowBinding((LinearLayout) rootView, cardArrow, cardIssueItemAll,
                    cardText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
