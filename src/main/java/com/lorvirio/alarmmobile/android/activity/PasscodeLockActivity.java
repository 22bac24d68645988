/*
 * Gates the app behind a stored passcode hash or, when enabled, a biometric prompt, and reports
 * the outcome to the caller as an activity result. The results are 10 on success, 12 when backed
 * out and 13 when the user chooses to log in with a username, while too many wrong entries log out
 * with a message instead. The stored hash, the attempt count and the biometrics flag are read from
 * the session adapter in onCreate, and the count is written back in onPause so it carries across
 * launches. The keypad listener checks each complete entry against the hash. The digits typed so
 * far and the biometric lockout flag survive recreation through the saved instance state.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.databinding.PasscodeLockFragmentBinding;
import com.lorvirio.alarmmobile.android.util.Encryptor;
import com.lorvirio.alarmmobile.android.view.PasscodeDotsView;
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView;
import com.lorvirio.alarmmobile.api.SessionInfoAdapter;
import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Activity let's a user confirm or enter a passcode. Returns with result code if success/failure.
 */
public class PasscodeLockActivity extends BaseActivity {

    /**
     * Passed as the stored side of verifyHash; typed entries are only ever compared through the
     * encryptor.
     */
    private String mExistingPasscode;
    /**
     * Holds the digits typed so far so a recreated activity can restore the keypad;
     * resetPasscodeView sets it back to null.
     */
    private String mPasscodeInProgress;
    /**
     * Incremented on every complete entry and reset to 0 only on success, so wrong entries from
     * earlier visits still count toward the limit of five.
     */
    private int mPasscodeAttempts;
    private boolean mBiometricsEnabled;
    /**
     * Once set, onResume stops reopening the biometric prompt; it is saved and restored across
     * recreation.
     */
    private boolean mBiometricsLockedOut;

    private ScrollView mScrollView;
    private TextView mPrompt;
    private Button mLoginButton;
    private PasscodeDotsView mDotsView;
    private PasscodeKeypadView mKeypad;
    private Encryptor mEncryptor;
    private PasscodeLockFragmentBinding mBinding;

    /**
     * Creates an Intent that will start a PasscodeLockActivity
     *
     * @param context The Context in which the Activity will be started
     */
    public static Intent getPasscodeActivityIntent(Context context) {
        // Defaults to showing the Login with Username button.
        return getPasscodeActivityIntent(context, true);
    }

    /**
     * Creates an Intent that will start a PasscodeLockActivity
     *
     * @param context The Context in which the Activity will be started
     * @param showLoginWithUsernameButton Show/hide the Login with Username button
     */
    public static Intent getPasscodeActivityIntent(Context context, boolean showLoginWithUsernameButton) {
        Intent intent = new Intent(context, PasscodeLockActivity.class);
        // Read back in initViews with a default of true, so an intent built without this extra
        // shows the button.
        intent.putExtra("SHOW_LOGIN_WITH_USERNAME_BUTTON", showLoginWithUsernameButton);
        return intent;
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = PasscodeLockFragmentBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Used by the keypad listener to check each complete entry against mExistingPasscode.
        mEncryptor = new Encryptor(this);

        mScrollView = mBinding.scrollView;
        mPrompt = mBinding.passcodeMainText;
        mLoginButton = mBinding.passcodeLoginUsername;
        mDotsView = mBinding.passcodeDotsIndicator;
        mKeypad = mBinding.passcodeKeypad;

        // Initialize data from SessionInfo
        SessionInfoAdapter adapter = getAlarmApplication().getSessionInfoAdapter();

        try {
            // If reading the stored passcode throws, the user is logged out with an
            // unexpected-error message.
            mExistingPasscode = adapter.getPasscode();
        } catch (AlarmException e) {
            logoutWithMessage(R.string.passcode_toast_unexpected_error);
        }
        // This value was persisted by onPause, so failures from a previous visit carry over into
        // this one.
        mPasscodeAttempts = adapter.getPasscodeAttempts();
        mBiometricsEnabled = adapter.getBiometricsEnabled();

        // Loading back previous passcode (In case of orientation change or activity restart.)
        if (savedInstanceState != null) {
            // Absent keys come back as null and false, which leads to a fresh keypad and allows
            // the biometric prompt.
            mPasscodeInProgress = savedInstanceState.getString("PASSCODE_IN_PROGRESS");
            mBiometricsLockedOut = savedInstanceState.getBoolean("BIOMETRICS_LOCKED_OUT", false);
        }

        // Must run after mPasscodeInProgress is restored, because initViews chooses between
        // restoring and resetting the keypad based on it.
        initViews();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops the binding reference once the views are gone.
        mBinding = null;
    }

    private void initViews() {
        // Set UI prompts/text
        mPrompt.setText(com.lorvirio.alarmmobile.android.R.string.passcode_enter_lock);

        // Initialize Login with Username Button
        boolean showLoginWithUsernameButton = getIntent().getBooleanExtra("SHOW_LOGIN_WITH_USERNAME_BUTTON", true);
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        mLoginButton.setVisibility(showLoginWithUsernameButton ? View.VISIBLE : View.GONE);
        mLoginButton.setText(getString(com.lorvirio.alarmmobile.android.R.string.passcode_login));
        mLoginButton.setTextColor(getAlarmApplication().getBrandingManager().getActionColor(this));
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutConfirmationDialog();
            }
        });

        mKeypad.setOnPasscodeEnteredListener(new PasscodeKeypadView.OnPasscodeEnteredListener() {
            @Override
            public void onPasscodeEntered(String passcode) {
                // Counted before the check. For example, with 3 stored from an earlier visit, two
                // wrong entries raise the count to 4 and then 5, and the second one triggers
                // logout.
                mPasscodeAttempts++;

                if( mEncryptor.verifyHash(passcode, mExistingPasscode)) {
                    onFinishSuccess();

                } else {
                    if (mPasscodeAttempts >= 5) {
                        onFinishFailure();
                    } else {
                        // Below the limit the user sees an error and the keypad is cleared and
                        // re-enabled for another try.
                        showToastOrSnackBarFromBackground(com.lorvirio.alarmmobile.android.R.string.passcode_error);
                        resetPasscodeView();
                    }
                }
            }

            @Override
            public void onPasscodeUpdate(String passcode) {
                // Kept so onSaveInstanceState can carry a half-typed passcode through rotation.
                mPasscodeInProgress = passcode;
                mDotsView.updatePasscodeDots(passcode.length());
            }
        });

        // Update input UI.
        if (mPasscodeInProgress != null) {
            // Puts restored digits back into the keypad instead of clearing them.
            mKeypad.setPasscodeInProgress(mPasscodeInProgress);
        } else {
            resetPasscodeView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the passcode in progress and the biometrics lockout state.
        outState.putString("PASSCODE_IN_PROGRESS", mPasscodeInProgress);
        // Saving the lockout flag prevents a rotation from reopening a prompt the user already
        // dismissed.
        outState.putBoolean("BIOMETRICS_LOCKED_OUT", mBiometricsLockedOut);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The biometric prompt is shown again on every resume while biometrics are enabled, unless
        // the sensor is locked out or the user dismissed it. The keypad stays usable underneath it.
        if (mBiometricsEnabled && !mBiometricsLockedOut) {
            authenticateBiometrics();
        }
    }

    /**
     * Callbacks run on the main executor. Lockout or dismissal stops the prompt from being shown
     * again on resume, so the user falls back to the keypad. The negative button also returns to
     * the keypad.
     */
    private void authenticateBiometrics() {
        // Uses the main executor so the callbacks can touch fields and views directly on the UI
        // thread.
        Executor executor = ContextCompat.getMainExecutor(this);
        BiometricPrompt prompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // These four codes mean biometrics can't or won't be used now. Any other error
                // leaves the flag clear, so the prompt reappears on the next resume.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT
                        || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT
                        || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    mBiometricsLockedOut = true;
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                onBiometricsAuthenticated();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // Confirmation isn't required, so a passive biometric finishes without an extra tap; the
        // negative button is labelled to switch to the passcode.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(String.format(getResources().getString(com.lorvirio.alarmmobile.android.R.string.login_biometric_prompt_title), "HomeShield"))
                .setNegativeButtonText(getResources().getText(com.lorvirio.alarmmobile.android.R.string.passcode_use))
                .setConfirmationRequired(false)
                .build();

        prompt.authenticate(promptInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also runs after finish, so the zero set by onFinishSuccess is what gets stored.
        getAlarmApplication().getSessionInfoAdapter().setPasscodeAttempts(mPasscodeAttempts);
    }


    @Override
    public void onBackPressed() {
        // Result 12 tells the caller the user backed out without unlocking.
        setResult(12);
        super.onBackPressed();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 0:
                // Request code 0 matches the dialog built in showLogoutConfirmationDialog. Only
                // the positive button leads to the username login.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    loginWithUsername();
                }
                break;
            default:
                super.onDialogFinished(requestCode, resultCode, data);

        }
    }

    @Override
    public String getListenerTag() {
        return PasscodeLockActivity.class.getCanonicalName();
    }

    private void showLogoutConfirmationDialog() {
        // When the base activity reports that dialogs shouldn't be shown, the tap only logs a
        // warning.
        if (!shouldShowDialog()) {
            BaseLogger.w("PASSCODE logout dialog not shown");
            return;
        }
        AlarmDialogFragmentNew dialogFragment = new AlarmDialogFragmentNew.Builder(this, 0)
                .title(com.lorvirio.alarmmobile.android.R.string.passcode_off_dialog_title)
                .message(com.lorvirio.alarmmobile.android.R.string.passcode_off_dialog_text)
                .positiveButton(com.lorvirio.alarmmobile.android.R.string.passcode_dialog_proceed)
                .negativeButton(R.string.generic_dialog_cancel)
                .build();

        dialogFragment.show(getSupportFragmentManager(), "FRAGMENT_DIALOG");
    }

    private void onFinish(int result) {
        setResult(result);
        finish();
    }

    private void loginWithUsername() {
        // Result 13 asks the caller to fall back to username login.
        onFinish(13);
    }

    private void onFinishFailure() {
        logoutWithMessage(com.lorvirio.alarmmobile.android.R.string.passcode_toast_too_many_failures);
    }

    private void onFinishSuccess() {
        // Zeroing before finishing means the next onPause persists a clean count.
        mPasscodeAttempts = 0;
        onFinish(10);
    }

    private void resetPasscodeView() {
        mPasscodeInProgress = null;
        mDotsView.resetPasscodeDots();
        mKeypad.enableKeypad(true);
    }

    private void onBiometricsAuthenticated() {
        // Show four dots before finishing.
        mDotsView.updatePasscodeDots(4);
        onFinishSuccess();
    }

    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // The insets pad the top and the start/end edges and add a bottom margin on the root view.
        return new InsetConfigCollection(List.of(
                new InsetConfig(
                        EnumSet.of(
                                InsetMask.TOP_PADDING,
                                InsetMask.BOTTOM_MARGIN,
                                InsetMask.START_END_PADDING),
                        mBinding.getRoot())
        ));
    }
}
