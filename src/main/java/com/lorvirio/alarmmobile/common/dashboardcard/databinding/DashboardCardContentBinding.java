/*
 * Binds the dashboard card content layout. Its FrameLayout root is exposed as
 * cardFragmentParentContainer and holds the fragment container, a progress bar, and a retry group
 * with a button and text. bind looks up each required child by id in a fixed order and stops at
 * the first missing one, so the exception names only that first missing id.
 * DashboardCardStubBinding calls bind with the view it found under card_fragment_parent_container.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.common.dashboardcard.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;

public final class DashboardCardContentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout cardFragmentContainer;

    public final FrameLayout cardFragmentParentContainer;

    public final IndeterminateProgressBarView cardProgressBar;

    public final ActionButton cardRetryButton;

    public final ConstraintLayout cardRetryContainer;

    public final AlarmTextView cardRetryText;

    private DashboardCardContentBinding(FrameLayout rootView, 
                                        LinearLayout cardFragmentContainer,
                                        FrameLayout cardFragmentParentContainer,
                                        IndeterminateProgressBarView cardProgressBar,
                                        ActionButton cardRetryButton,
                                        ConstraintLayout cardRetryContainer,
                                        AlarmTextView cardRetryText) {
        this.rootView = rootView;
        this.cardFragmentContainer = cardFragmentContainer;
        this.cardFragmentParentContainer = cardFragmentParentContainer;
        this.cardProgressBar = cardProgressBar;
        this.cardRetryButton = cardRetryButton;
        this.cardRetryContainer = cardRetryContainer;
        this.cardRetryText = cardRetryText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The labeled block lets every failed lookup break to one shared error path. id is reassigned
     * before each lookup, so on a break it holds the id that just failed.
     */
    public static DashboardCardContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.card_fragment_container;
            LinearLayout cardFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardFragmentContainer == null) {
                break missingId;
            }

            // The root itself is cardFragmentParentContainer. The cast runs after the
            // card_fragment_container check, so a missing container is reported before a wrong
            // root type, which fails with ClassCastException.
            FrameLayout cardFragmentParentContainer = (FrameLayout) rootView;

            id = R.id.card_progress_bar;
            IndeterminateProgressBarView cardProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (cardProgressBar == null) {
                break missingId;
            }

            id = R.id.card_retry_button;
            ActionButton cardRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (cardRetryButton == null) {
                break missingId;
            }

            id = R.id.card_retry_container;
            ConstraintLayout cardRetryContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardRetryContainer == null) {
                break missingId;
            }

            id = R.id.card_retry_text;
            AlarmTextView cardRetryText = ViewBindings.findChildViewById(rootView, id);
            if (cardRetryText == null) {
                break missingId;
            }

            // This line is reached only when all five child lookups succeed. The root is cast to
            // FrameLayout again to fill the root field.
            return new DashboardCardContentBinding((FrameLayout) rootView, cardFragmentContainer,
                    cardFragmentParentContainer, cardProgressBar, cardRetryButton, cardRetryContainer,
                    cardRetryText);
        }
        // Example: if card_progress_bar is missing, id still holds R.id.card_progress_bar. Its
        // resource name is looked up, and the message becomes "Missing required view with ID: "
        // followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
