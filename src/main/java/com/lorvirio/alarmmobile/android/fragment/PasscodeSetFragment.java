/*
 * Drives keypad passcode entry in two flows: request type 1 checks the existing passcode in order
 * to disable it, and any other type sets a new passcode entered twice. Each step is a keypad
 * listener, and switchToPasscodeListener moves between steps, keeping the first new entry in
 * mNewPasscode. The partial digits and the first entry survive recreation through the saved state,
 * and the attempt count is loaded from session info and written back in onPause. finish reports
 * the request type and success to the caller as fragment results.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.Encryptor;
import com.lorvirio.alarmmobile.android.view.PasscodeDotsView;
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * Handles passcode entry to set a new passcode or to disable the existing one.
 */
public class PasscodeSetFragment extends AlarmFragment {
    private TextView mAbovePasscodeText;
    private PasscodeKeypadView mKeypad;
    private PasscodeDotsView mDotsView;
    /**
     * Partial digits typed so far; they are saved in onSaveInstanceState, given back to the keypad
     * in initViews, and set to null on every reset.
     */
    private String mPasscodeInProgress;
    private Encryptor mEncryptor;
    /**
     * Value read from session info; verifyHash checks each typed passcode against it in the
     * disable flow.
     */
    private String mExistingPasscode;
    /**
     * The first entry of a new passcode; when it is non-null the screen is on the confirm step.
     */
    private String mNewPasscode;
    /**
     * Loaded from session info in onViewCreated and stored back in onPause, so failed attempts add
     * up across visits; only a successful disable resets it.
     */
    private int mAttempts;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEncryptor = new Encryptor(getContext());

        // Restoring both values lets initViews pick the right step and refill the keypad after
        // recreation.
        if (savedInstanceState != null) {
            mPasscodeInProgress = savedInstanceState.getString("passcode_in_progress");
            mNewPasscode = savedInstanceState.getString("passcode_new_entered");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.passcode_lock_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("passcode_in_progress", mPasscodeInProgress);
        outState.putString("passcode_new_entered", mNewPasscode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.passcode_login_username).setVisibility(View.GONE);
        mAbovePasscodeText = view.findViewById(R.id.passcode_main_text);
        mKeypad = view.findViewById(R.id.passcode_keypad);
        mDotsView = view.findViewById(R.id.passcode_dots_indicator);

        try {
            mExistingPasscode = getAlarmApplication().getSessionInfoAdapter().getPasscode();
        } catch (AlarmException e) {
            showToastFromBackground(getString(com.lorvirio.alarmmobile.commonui.R.string.passcode_toast_unexpected_error), true, Toast.LENGTH_LONG);
            getAlarmActivity().logout();
        }

        mAttempts = getAlarmApplication().getSessionInfoAdapter().getPasscodeAttempts();

        initViews();
    }

    private void initViews() {
        // Request type 1 asks to disable the existing passcode
        if (getRequestType() == 1) {
            mAbovePasscodeText.setText(R.string.passcode_enter_disable);
            mKeypad.setOnPasscodeEnteredListener(mEnterExistingPasscodeListener);
        } else {
            // A restored first entry means the user had already typed the new passcode once, so
            // the screen resumes at the confirm step.
            if (mNewPasscode != null) {
                mAbovePasscodeText.setText(R.string.passcode_reenter);
                mKeypad.setOnPasscodeEnteredListener(mConfirmNewPasscodeListener);
            } else {
                mAbovePasscodeText.setText(R.string.passcode_enter_new);
                mKeypad.setOnPasscodeEnteredListener(mEnterNewPasscodeListener);
            }
        }

        // Restored partial digits are given back to the keypad; otherwise the dots start empty.
        if (mPasscodeInProgress != null) {
            mKeypad.setPasscodeInProgress(mPasscodeInProgress);
        } else {
            mDotsView.resetPasscodeDots();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Store the attempt count into session info
        getAlarmApplication().getSessionInfoAdapter().setPasscodeAttempts(mAttempts);
    }

    // Enter a new passcode in the keypad.
    private final PasscodeKeypadView.OnPasscodeEnteredListener mEnterNewPasscodeListener
            = new PasscodeKeypadView.OnPasscodeEnteredListener() {

        @Override
        public void onPasscodeEntered(String passcode) {
            // Reenter new passcode and we'll compare it to see if it is 'confirmed'.
            switchToPasscodeListener(passcode, R.string.passcode_reenter,
                    mConfirmNewPasscodeListener);
        }

        @Override
        public void onPasscodeUpdate(String passcode) {
            updatePasscodeView(passcode);
        }
    };

    // Reenter new passcode to confirm.
    private final PasscodeKeypadView.OnPasscodeEnteredListener mConfirmNewPasscodeListener
            = new PasscodeKeypadView.OnPasscodeEnteredListener() {

        @Override
        public void onPasscodeEntered(String passcode) {

            // The second entry must equal the first exactly; only then is it saved to session info
            // and success reported.
            if (passcode.equals(mNewPasscode)) {
                getAlarmApplication().getSessionInfoAdapter().setPasscode(passcode);

                finish(true);
            } else {
                // Mismatch between the two. Display message and start all over again.
                showToastFromBackground(R.string.passcode_toast_no_match);
                // Passing null clears the first entry, so the next entry starts a new pair.
                switchToPasscodeListener(null, R.string.passcode_enter_new, mEnterNewPasscodeListener);
            }
        }

        @Override
        public void onPasscodeUpdate(String passcode) {
            updatePasscodeView(passcode);
        }
    };

    // Enter existing passcode to disable by user request
    private final PasscodeKeypadView.OnPasscodeEnteredListener mEnterExistingPasscodeListener
            = new PasscodeKeypadView.OnPasscodeEnteredListener() {

        @Override
        public void onPasscodeEntered(String passcode) {
            // The attempt is counted before the check; with a stored count of 4, a wrong entry
            // raises it to 5 and logs the user out.
            mAttempts++;

            if (mEncryptor.verifyHash(passcode, mExistingPasscode)) {
                disablePasscodeAccess();
                finish(true);
            } else {
                if (mAttempts >= 5) {
                    getAlarmActivity().logoutWithMessage(R.string.passcode_toast_too_many_failures);
                } else {
                    showToastFromBackground(R.string.passcode_error);
                }
            }

            // Runs after every outcome, including success and logout, clearing the digits and
            // enabling the keypad again.
            resetPasscodeView();
        }

        @Override
        public void onPasscodeUpdate(String passcode) {
            updatePasscodeView(passcode);
        }
    };

    private void resetPasscodeView() {
        mPasscodeInProgress = null;
        mDotsView.resetPasscodeDots();
        mKeypad.enableKeypad(true);
    }

    private void updatePasscodeView(String passcode) {
        mPasscodeInProgress = passcode;
        // The number of filled dots equals the length of the partial passcode.
        mDotsView.updatePasscodeDots(passcode.length());
    }

    private void disablePasscodeAccess() {
        // The attempt count is reset here; onPause then writes the 0 back to session info.
        mAttempts = 0;
        getAlarmApplication().getSessionInfoAdapter().clearPasscode();
        // Biometrics are turned off together with the passcode.
        getAlarmApplication().getSessionInfoAdapter().setBiometricsEnabled(false);
    }

    private void switchToPasscodeListener(String nextPasscode, int aboveTextResource,
                                          PasscodeKeypadView.OnPasscodeEnteredListener listener) {
        // A passcode moves the screen to the confirm step, and null returns it to entering a new
        // passcode.
        mNewPasscode = nextPasscode;
        mAbovePasscodeText.setText(aboveTextResource);
        mKeypad.setOnPasscodeEnteredListener(listener);
        resetPasscodeView();
    }

    private int getRequestType() {
        // Defaults to -1 when the argument is missing; any value other than 1 selects the
        // set-new-passcode flow.
        return getArguments().getInt("EXTRA_REQUEST_TYPE", -1);
    }

    private void finish(boolean success) {
        Bundle fragmentResults = new Bundle();
        // The request type is echoed so the caller can tell which flow finished; this class always
        // passes true to finish.
        fragmentResults.putInt("EXTRA_REQUEST_TYPE", getRequestType());
        fragmentResults.putBoolean("EXTRA_SUCCESS", success);
        setFragmentResults(fragmentResults);
        finishFragment();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_passcode;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_app_settings;
    }
}
