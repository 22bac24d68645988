/*
 * Gives typed access to the cancel and verify buttons, the timer container with its text, and the
 * buttons row inside a LinearLayout root. Only bind is provided, and CancelVerifyContentBinding
 * calls it with the view it found under main_buttons_with_timer_layout. bind searches for the five
 * children in the order they are declared and throws on the first absent one, naming its resource.
 * A binding is returned only once all five are found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CancelVerifyContentButtonsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final Button cancelVerifyAlarmCancel;

    @NonNull
    public final Button cancelVerifyAlarmVerify;

    /**
     * Timer container; timerText is looked up from the root, not from this view, so the code does
     * not require the text to sit inside it.
     */
    @NonNull
    public final RelativeLayout cancelVerifyTimer;

    @NonNull
    public final TextView timerText;

    private CancelVerifyContentButtonsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buttonsLayout, @NonNull Button cancelVerifyAlarmCancel,
            @NonNull Button cancelVerifyAlarmVerify, @NonNull RelativeLayout cancelVerifyTimer,
            @NonNull TextView timerText) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.cancelVerifyAlarmCancel = cancelVerifyAlarmCancel;
        this.cancelVerifyAlarmVerify = cancelVerifyAlarmVerify;
        this.cancelVerifyTimer = cancelVerifyTimer;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelVerifyContentButtonsLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Later lookups are skipped after a break, so an error names only one id: with
        // buttons_layout present and cancel_verify_alarm_cancel absent, the message reports the
        // cancel button, and the verify, timer and text lookups never run.
        missingId: {
            id = R.id.buttons_layout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.cancel_verify_alarm_cancel;
            Button cancelVerifyAlarmCancel = ViewBindings.findChildViewById(rootView, id);
            if (cancelVerifyAlarmCancel == null) {
                break missingId;
            }

            id = R.id.cancel_verify_alarm_verify;
            Button cancelVerifyAlarmVerify = ViewBindings.findChildViewById(rootView, id);
            if (cancelVerifyAlarmVerify == null) {
                break missingId;
            }

            id = R.id.cancel_verify_timer;
            RelativeLayout cancelVerifyTimer = ViewBindings.findChildViewById(rootView, id);
            if (cancelVerifyTimer == null) {
                break missingId;
            }

            id = R.id.timer_text;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException after
            // all five lookups succeed.
            return new CancelVerifyContentButtonsLayoutBinding((LinearLayout) rootView, buttonsLayout,
                    cancelVerifyAlarmCancel, cancelVerifyAlarmVerify, cancelVerifyTimer, timerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
