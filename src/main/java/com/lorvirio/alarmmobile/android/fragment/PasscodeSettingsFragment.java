/*
 * Shows a settings screen with two switches, one that turns an app passcode on or off and one that
 * turns biometric unlock on or off. The biometrics row is hidden when the device cannot
 * authenticate biometrically. A user toggle either writes the biometrics flag straight to the
 * session adapter or hands off to PasscodeSetFragment with an integer request type, going first to
 * PasscodeLoginFragment when no seamless login token is held. On return, onResume reads the
 * success flag and request type left as fragment results and runs the matching follow-up. It then
 * clears those results and resyncs both switches from stored session state.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginUtils;
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment.PasscodeLoginFragment;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * Fragment to display passcode settings and manage the toggle button.
 */
public class PasscodeSettingsFragment extends AlarmFragment {

    private BrandedSwitch mPasscodeToggleSwitch;
    private BrandedSwitch mBiometricsToggleSwitch;
    private TextView mPasscodeTextView;
    private TextView mBiometricsText;
    private TextView mBiometricsTextView;
    private LinearLayout mBiometricsContainer;
    /**
     * True when the session held a non-empty seamless login token at view creation, or after a
     * login result succeeds; it decides whether a toggle goes straight to PasscodeSetFragment or
     * first through PasscodeLoginFragment.
     */
    private boolean mHasSeamlessLoginToken;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.passcode_settings_fragment, container, false);

        mPasscodeToggleSwitch = view.findViewById(R.id.passcode_toggle_switch);
        mPasscodeTextView = view.findViewById(R.id.passcode_text_view);
        mBiometricsTextView = view.findViewById(R.id.biometrics_text_view);
        mBiometricsToggleSwitch = view.findViewById(R.id.biometrics_toggle_switch);
        mBiometricsText = view.findViewById(R.id.biometrics_body);
        mBiometricsContainer = view.findViewById(R.id.biometrics_container);

        // setChecked calls in updateUI and onDisablePasscodeRequestFinished also reach this
        // listener; the handler is gated on isUserTriggered, while the content description is
        // refreshed on every change.
        mPasscodeToggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mPasscodeToggleSwitch.isUserTriggered()) {
                handlePasscodeToggle(isChecked);
            }

            updatePasscodeContentDescription(mPasscodeTextView);
        });

        mBiometricsToggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mBiometricsToggleSwitch.isUserTriggered()) {
                handleBiometricsToggle(isChecked);
            }

            updateBiometricsContentDescription(mBiometricsTextView);
        });

        // A null or empty token leaves the flag false.
        mHasSeamlessLoginToken = !StringUtils.isNullOrEmpty(getAlarmApplication()
                .getSessionInfoAdapter()
                .getSeamlessLoginToken());
        return view;
    }

    /**
     * Both the text's description and the switch's TalkBack action follow the stored passcode
     * state, not the switch position: with a passcode set, the text reads as enabled and the
     * action offers to disable.
     */
    private void updatePasscodeContentDescription(TextView passcodeTextView) {
        passcodeTextView.setContentDescription(getString(isPasscodeEnabled() ?
                R.string.accessibility_passcode_is_enabled :
                R.string.accessibility_passcode_is_disabled));
        mPasscodeToggleSwitch.setContentDescription(getString(R.string.accessibility_passcode));
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mPasscodeToggleSwitch,
                isPasscodeEnabled() ?
                getString(R.string.accessibility_disable_passcode) :
                getString(R.string.accessibility_enable_passcode));
    }

    /**
     * Same pattern as the passcode descriptions, but areBiometricsEnabled may also write false to
     * the session here when no passcode is set.
     */
    private void updateBiometricsContentDescription(TextView biometricsTextView) {
        biometricsTextView.setContentDescription(getString(areBiometricsEnabled() ?
                R.string.accessibility_biometrics_are_enabled :
                R.string.accessibility_biometrics_are_disabled));
        mBiometricsToggleSwitch.setContentDescription(getString(R.string.accessibility_biometrics));
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mBiometricsToggleSwitch,
                areBiometricsEnabled() ?
                getString(R.string.accessibility_disable_biometrics) :
                getString(R.string.accessibility_enable_biometrics));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Results left by the passcode login or set fragment; only a successful result is acted
        // on, and a missing request type defaults to -1, which falls to the logging branch.
        BaseBundle resultsBundle = getFragmentResults();

        if (resultsBundle != null) {
            boolean success = resultsBundle.getBoolean("EXTRA_SUCCESS", false);

            if(success) {
                final int requestType = resultsBundle.getInt("EXTRA_REQUEST_TYPE", -1);

                switch (requestType) {
                    case 0: // enable passcode
                        onEnablePasscodeRequestFinished();
                        break;
                    case 2: // enable biometrics
                        onEnableBiometricsRequestFinished();
                        break;
                    case 1: // disable passcode
                        onDisablePasscodeRequestFinished();
                        break;
                    case 3: // first time login
                    case 4: // first time login for biometrics
                        onLoginRequestFinished(requestType);
                        break;
                    default:
                        BaseLogger.i("Resumed passcode settings fragment with invalid results");
                        break;
                }
            }
        }

        // Refreshed after the result handlers, which may have changed the stored passcode or
        // biometrics state.
        updatePasscodeContentDescription(mPasscodeTextView);
        updateBiometricsContentDescription(mBiometricsTextView);

        // Clearing here keeps the same result from being handled again on a later resume.
        clearFragmentResults();

        // Runs last so the switches reflect the state after any result handling.
        updateUI();
    }

    @Override
    public int getTitleResource() {
        // The title mentions biometrics only when the device can authenticate biometrically,
        // matching the row that updateUI shows or hides.
        if(LoginUtils.canAuthenticateBiometrics(getContext())) {
            return R.string.menu_passcode_and_biometrics;
        }
        else {
            return R.string.menu_passcode;
        }
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_app_settings;
    }


    @Override
    public boolean showBackArrow() {
        return true;
    }

    /**
     * Updates all the settings status UI
     */
    private void updateUI() {
        // This setChecked fires the switch listener, which refreshes the content description.
        mPasscodeToggleSwitch.setChecked(isPasscodeEnabled());

        if(LoginUtils.canAuthenticateBiometrics(getContext())) {
            mBiometricsToggleSwitch.setVisibility(View.VISIBLE);
            mBiometricsToggleSwitch.setChecked(areBiometricsEnabled());
            mBiometricsText.setText(R.string.biometrics_body_device_supports_biometrics);
            mBiometricsContainer.setVisibility(View.VISIBLE);
        }
        else {
            // Hiding the container removes the biometrics switch and its body text together.
            mBiometricsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles actions to take when the passcode switch is toggled
     * @param isChecked If the passcode has been enabled by the user
     */
    private void handlePasscodeToggle(boolean isChecked) {
        ADCAnalyticsUtilsActions.toggle(isChecked, "Passcode", "Passcode & Touch ID Settings");

        // Request 1 disables and 0 enables, so unchecking sends 1 and checking sends 0. Without a
        // token the user logs in first with request 0, and onLoginRequestFinished later picks 0 or
        // 1 from the switch.
        if(mHasSeamlessLoginToken) {
            startPasscodeSetFragment(!isChecked ? 1 : 0);
        }
        else {
            startNewFragment(PasscodeLoginFragment.newInstance(0), true);
        }
    }

    /**
     * Handles actions to take when the biometrics switch is toggled
     * @param isChecked If biometrics have been enabled by the user
     */
    private void handleBiometricsToggle(boolean isChecked) {
        ADCAnalyticsUtilsActions.toggle(isChecked, "Passcode", "Passcode & Touch ID Settings");

        // Enabling biometrics needs a passcode: if one exists the flag is written directly;
        // otherwise request 2 starts passcode setup, and onEnableBiometricsRequestFinished writes
        // the flag once a successful result comes back.
        if (isChecked) {
            if(isPasscodeEnabled()) {
                //A passcode is already set, so biometrics can be enabled directly
                setBiometricsAccessEnabled(true);
            }
            else {
                if(mHasSeamlessLoginToken) {
                    startPasscodeSetFragment(2);
                }
                else {
                    startNewFragment(PasscodeLoginFragment.newInstance(2), true);
                }
            }
        }
        else {
            // Turning biometrics off needs no passcode step.
            setBiometricsAccessEnabled(false);
        }
    }

    /**
     * Display a dialog when enabling passcode
     */
    private void onEnablePasscodeRequestFinished() {
        showGenericFragmentDialog(R.string.passcode_on_dialog_title, R.string.passcode_on_dialog_text);
    }

    /**
     * Display a dialog when enabling biometrics
     */
    private void onEnableBiometricsRequestFinished() {
        showGenericFragmentDialog(R.string.biometrics_on_dialog_title, R.string.biometrics_on_dialog_text);
        // updateUI, run later in the same onResume, reads this flag to check the switch.
        setBiometricsAccessEnabled(true);
    }

    /**
     * Make sure we disable biometrics as well
     */
    private void onDisablePasscodeRequestFinished() {
        // areBiometricsEnabled itself writes false when no passcode remains; this branch handles a
        // true result by unchecking the switch and writing false.
        if(areBiometricsEnabled()) {
            mBiometricsToggleSwitch.setChecked(false);
            setBiometricsAccessEnabled(false);
        }
    }

    /**
     * Handles what to do after the first time login fragment has finished
     * @param requestType the request type the login was started for
     */
    private void onLoginRequestFinished(int requestType) {
        // A successful login means a token now exists, so later toggles skip the login step.
        mHasSeamlessLoginToken = true;
        // Type 4 always continues to passcode setup for biometrics with request 2.
        if(requestType == 4) {
            startPasscodeSetFragment(2);
        }
        else {
            // isChecked is the inverse of the switch: a checked switch gives 0 (enable) and an
            // unchecked one gives 1 (disable), the same mapping as handlePasscodeToggle.
            boolean isChecked = !mPasscodeToggleSwitch.isChecked();
            startPasscodeSetFragment(isChecked ? 1 : 0);
        }
    }

    /**
     * Returns whether a passcode is set for the current logged in user.
     */
    private boolean isPasscodeEnabled() {
        // Any non-empty passcode counts as enabled. An AlarmException while reading it logs the
        // user out with an error message and reports false.
        try {
            return getAlarmApplication()
                    .getSessionInfoAdapter()
                    .getPasscode()
                    .length() > 0;
        } catch (AlarmException e) {
            getAlarmActivity().logoutWithMessage(com.lorvirio.alarmmobile.commonui.R.string.passcode_toast_unexpected_error);
            return false;
        }
    }

    /**
     * Helper method to handle biometrics set in the current logged in user.
     */
    private boolean areBiometricsEnabled() {
        // Side effect: a stored true flag with no passcode set is written back as false, so this
        // method never returns true without a passcode.
        boolean biometricsEnabled = getAlarmApplication().getSessionInfoAdapter().getBiometricsEnabled();

        if(!isPasscodeEnabled() && biometricsEnabled) {
            biometricsEnabled = false;
            setBiometricsAccessEnabled(biometricsEnabled);
        }

        return biometricsEnabled;
    }

    /**
     * Sets biometrics to be enabled in the current logged in user
     */
    private void setBiometricsAccessEnabled(boolean enabled) {
        getAlarmApplication().getSessionInfoAdapter().setBiometricsEnabled(enabled);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Starts the Fragment for passcode confirmation
     * @param requestType - to send to PasscodeSetFragment
     */
    private void startPasscodeSetFragment(int requestType) {

        PasscodeSetFragment passcodeSetFragment = new PasscodeSetFragment();

        //set request type into extras
        Bundle extras = new Bundle();
        // Sent under EXTRA_REQUEST_TYPE, the same key onResume reads back from the fragment
        // results.
        extras.putInt("EXTRA_REQUEST_TYPE", requestType);
        passcodeSetFragment.setArguments(extras);

        startNewFragment(passcodeSetFragment, true);
    }

}
