/*
 * Binds the cancel-verify content tree, which is a progress bar plus three sub-layouts, each
 * wrapped in its own binding type. bind resolves the progress bar, then the buttons, message and
 * polling containers in that order, and hands each container to the matching child binding's bind
 * before it moves on. An exception thrown by a child binding's bind passes straight out of this
 * method and bypasses its own missing-id message, so the first failure anywhere in the tree stops
 * binding. No inflate is offered, so the root must come from elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CancelVerifyContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root view, kept as a separate field under the layout's own id name.
     */
    @NonNull
    public final LinearLayout cancelVerifyContentLayout;

    @NonNull
    public final ProgressBar cardCancelVerifyAlarmProgressBar;

    /**
     * Child binding whose root is the view found under main_buttons_with_timer_layout; its fields
     * reach the buttons and timer inside that container.
     */
    @NonNull
    public final CancelVerifyContentButtonsLayoutBinding mainButtonsWithTimerLayout;

    @NonNull
    public final CancelVerifyContentMessageLayoutBinding messageLayout;

    @NonNull
    public final CancelVerifyContentPollingLayoutBinding pollingLayout;

    private CancelVerifyContentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cancelVerifyContentLayout,
            @NonNull ProgressBar cardCancelVerifyAlarmProgressBar,
            @NonNull CancelVerifyContentButtonsLayoutBinding mainButtonsWithTimerLayout,
            @NonNull CancelVerifyContentMessageLayoutBinding messageLayout,
            @NonNull CancelVerifyContentPollingLayoutBinding pollingLayout) {
        this.rootView = rootView;
        this.cancelVerifyContentLayout = cancelVerifyContentLayout;
        this.cardCancelVerifyAlarmProgressBar = cardCancelVerifyAlarmProgressBar;
        this.mainButtonsWithTimerLayout = mainButtonsWithTimerLayout;
        this.messageLayout = messageLayout;
        this.pollingLayout = pollingLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelVerifyContentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The root itself is this layout, so it is cast rather than looked up; a root that is
            // not a LinearLayout fails here with ClassCastException before any child is checked.
            LinearLayout cancelVerifyContentLayout = (LinearLayout) rootView;
            id = R.id.card_cancel_verify_alarm_progress_bar;
            ProgressBar cardCancelVerifyAlarmProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (cardCancelVerifyAlarmProgressBar == null) {
                break missingId;
            }

            id = R.id.main_buttons_with_timer_layout;
            View mainButtonsWithTimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainButtonsWithTimerLayout == null) {
                break missingId;
            }
            // Binding happens here, before message_layout is looked up, so a fault inside this
            // container surfaces even when later containers are also missing.
            CancelVerifyContentButtonsLayoutBinding binding_mainButtonsWithTimerLayout = CancelVerifyContentButtonsLayoutBinding.bind(mainButtonsWithTimerLayout);

            id = R.id.message_layout;
            View messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }
            CancelVerifyContentMessageLayoutBinding binding_messageLayout = CancelVerifyContentMessageLayoutBinding.bind(messageLayout);

            id = R.id.polling_layout;
            View pollingLayout = ViewBindings.findChildViewById(rootView, id);
            if (pollingLayout == null) {
                break missingId;
            }
            CancelVerifyContentPollingLayoutBinding binding_pollingLayout = CancelVerifyContentPollingLayoutBinding.bind(pollingLayout);

            return new CancelVerifyContentBinding((LinearLayout) rootView, cancelVerifyContentLayout,
                    cardCancelVerifyAlarmProgressBar, binding_mainButtonsWithTimerLayout, binding_messageLayout,
                    binding_pollingLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
