/*
 * Binds the card issues layout: a divider, a container with id card_issues_root and an included
 * trouble beeps row. bind finds each view by id in that order. For the row, it hands the found
 * view to CardIssueTroubleBeepsSettingsRowBinding.bind, so this binding owns a nested binding
 * instead of a raw view. Any missing id throws a NullPointerException that names it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * View Binding Model for Card Issues.
 */
public final class CardIssuesLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View cardDivider;

    /**
     * A different view from rootView: it is a child found by id, whereas getRoot returns the outer
     * LinearLayout passed to bind.
     */
    @NonNull
    public final LinearLayout cardIssuesRoot;

    @NonNull
    public final CardIssueTroubleBeepsSettingsRowBinding troubleBeepsRow;

    private CardIssuesLayoutBinding(@NonNull LinearLayout rootView, @NonNull View cardDivider,
            @NonNull LinearLayout cardIssuesRoot,
            @NonNull CardIssueTroubleBeepsSettingsRowBinding troubleBeepsRow) {
        this.rootView = rootView;
        this.cardDivider = cardDivider;
        this.cardIssuesRoot = cardIssuesRoot;
        this.troubleBeepsRow = troubleBeepsRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardIssuesLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.card_divider;
            View cardDivider = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider == null) {
                break missingId;
            }

            id = R.id.card_issues_root;
            LinearLayout cardIssuesRoot = ViewBindings.findChildViewById(rootView, id);
            if (cardIssuesRoot == null) {
                break missingId;
            }

            id = R.id.trouble_beeps_row;
            // Found as a plain View. The nested bind then casts it to LinearLayout and checks for
            // gear_glyph inside it, so a row without that child throws from the nested call, and
            // gear_glyph is reported instead of trouble_beeps_row.
            View troubleBeepsRoot = ViewBindings.findChildViewById(rootView, id);
            if (troubleBeepsRoot == null) {
                break missingId;
            }
            CardIssueTroubleBeepsSettingsRowBinding troubleBeepsRow = CardIssueTroubleBeepsSettingsRowBinding.bind(troubleBeepsRoot);

            return new CardIssuesLayoutBinding((LinearLayout) rootView, cardDivider,
                    cardIssuesRoot, troubleBeepsRow);
        }
        // Reached only when one of the three lookups here fails; failures inside the nested row
        // binding throw on their own and never get here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
