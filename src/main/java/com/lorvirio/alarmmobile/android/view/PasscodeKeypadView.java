/*
 * A keypad with ten digits and a backspace that builds a passcode string and reports it to an
 * optional listener. Each key press vibrates the device. A digit appends the button's text to the
 * buffer, and the partial code goes out through onPasscodeUpdate. When the buffer reaches four
 * characters, every key is disabled. After a 200 ms delay, onPasscodeEntered receives the full
 * code and the buffer is cleared. The keys stay disabled until a caller calls enableKeypad(true).
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.databinding.PasscodeKeypadBinding;
import com.lorvirio.alarmmobile.android.util.AdcVibrator;

public class PasscodeKeypadView extends LinearLayout {

    public interface OnPasscodeEnteredListener {
        void onPasscodeEntered(String passcode);
        void onPasscodeUpdate(String passcode);
    }

    /**
     * May stay null. In that case both callbacks are skipped, but the buffer still changes.
     */
    private OnPasscodeEnteredListener mListener;
    /**
     * Holds the digits typed so far. It starts empty and returns to empty after each complete
     * entry.
     */
    private String mPasscode = "";
    private AdcVibrator mVibrator;

    /**
     * The digit comes from the button's displayed text, so each numeric key's label must be
     * exactly its digit. mVibrator is assigned later in init, but no click can arrive before
     * construction finishes.
     */
    private final View.OnClickListener numberListener = new View.OnClickListener() {
        public void onClick(View v) {
            mVibrator.vibrate();
            numberPressed(((TextView)v).getText().toString());
        }
    };

    private PasscodeKeypadBinding passcodeKeypadBinding;

    public PasscodeKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        passcodeKeypadBinding = PasscodeKeypadBinding.inflate(LayoutInflater.from(getContext()), this, true);

        passcodeKeypadBinding.passcodeNumpad1.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad2.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad3.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad4.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad5.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad6.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad7.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad8.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad9.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpad0.setOnClickListener(numberListener);
        passcodeKeypadBinding.passcodeNumpadBack.setOnClickListener(v -> {
            mVibrator.vibrate();
            backspacePressed();
        });

        mVibrator = new AdcVibrator(getContext());

        enableKeypad(true);
    }

    public void setOnPasscodeEnteredListener(OnPasscodeEnteredListener listener) {
        mListener = listener;
    }

    private void numberPressed(String value) {
        mPasscode += value;
        onPasscodeUpdate();

        // The check is for exactly four characters. It runs after the update callback, so the
        // listener sees the fourth digit before the keys are disabled.
        if (mPasscode.length() == 4) {
            // disable the keyboard on the fourth digit
            enableKeypad(false);

            // Handler() with no argument binds to the looper of the current thread, here the UI
            // thread that delivered the click.
            new Handler().postDelayed(() -> {
                if (mListener != null) {
                    mListener.onPasscodeEntered(mPasscode);
                }

                // The buffer is cleared after the entry callback and no onPasscodeUpdate follows.
                // The listener is therefore not told that the buffer is empty again.
                mPasscode = "";
            }, 200);
        }
    }

    /**
     * On an empty buffer, backspace does nothing and sends no update.
     */
    private void backspacePressed() {
        if (mPasscode.length() > 0) {
            mPasscode = mPasscode.substring(0, mPasscode.length() - 1);
            onPasscodeUpdate();
        }
    }

    /**
     * Replaces the buffer as given, without a length check, and does not change whether the keys
     * are enabled.
     */
    public void setPasscodeInProgress(String passcodeInProgress) {
        mPasscode = passcodeInProgress;
        onPasscodeUpdate();
    }

    private void onPasscodeUpdate() {
        if (mListener != null) {
            mListener.onPasscodeUpdate(mPasscode);
        }
    }

    /**
     * The backspace key is included, so disabling blocks every edit.
     */
    public void enableKeypad(boolean enabled) {
        passcodeKeypadBinding.passcodeNumpad1.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad2.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad3.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad4.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad5.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad6.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad7.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad8.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad9.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpad0.setEnabled(enabled);
        passcodeKeypadBinding.passcodeNumpadBack.setEnabled(enabled);
    }
}
