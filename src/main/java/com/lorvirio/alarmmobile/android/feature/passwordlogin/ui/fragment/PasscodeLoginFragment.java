/*
 * Asks the user to re-enter their password, sends it as a LoginWithSessionRequest and closes with
 * a result bundle once the login succeeds or the user backs out. The type passed to newInstance is
 * read in onCreateView into mRequestType, which then picks the body text, the title and the type
 * written to the result. A tap on the login button shows a progress dialog and queues the request.
 * doRequestFinished dismisses that dialog, and doHandleUpdate acts on the login result.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.PasscodeLoginFragmentBinding;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.request.LoginWithSessionRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory;
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class PasscodeLoginFragment extends AlarmFragment {
    private PasscodeLoginFragmentBinding mViewBinding;

    /**
     * Set from the arguments in onCreateView; until then it is 0, so getTitleResource gives the
     * default title if called earlier.
     */
    private int mRequestType;

    /**
     * Stores the type under the same EXTRA_REQUEST_TYPE key that onCreateView reads back; fragment
     * arguments survive re-creation, unlike constructor parameters.
     */
    public static PasscodeLoginFragment newInstance(int extraRequestType) {
        PasscodeLoginFragment fragment = new PasscodeLoginFragment();
        Bundle b = new Bundle();
        b.putInt("EXTRA_REQUEST_TYPE", extraRequestType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mViewBinding =
                PasscodeLoginFragmentBinding.inflate(inflater, container, false);
        // Without arguments the type becomes 0, which lands in the default branch of both switches
        // and so shows the passcode text and title.
        Bundle args = getArguments();
        if (args != null) {
            mRequestType = args.getInt("EXTRA_REQUEST_TYPE");
        } else {
            mRequestType = 0;
        }

        // Type 2 picks the biometrics body text and 1 the shortcuts text; any other value falls
        // back to the passcode text.
        switch (mRequestType) {
            case 2:
                mViewBinding.passcodeLoginText.setText(R.string.biometrics_login_body);
                break;
            case 1:
                mViewBinding.passcodeLoginText.setText(R.string.shortcuts_login_body);
                break;
            default:
                // Defaults to the string for PASSCODE
                mViewBinding.passcodeLoginText.setText(R.string.passcode_login_body);
                break;
        }

        // Focus on the password field is taken as the sign that the keyboard is showing:
        // toggleFooter hides the footer while the field has focus and shows it once focus leaves.
        mViewBinding.passcodeLoginPassword.setOnFocusChangeListener((v, hasFocus) -> toggleFooter(hasFocus));

        mViewBinding.passcodeLoginButton.setOnClickListener(v -> {
            // Only a completely empty field is rejected here; a password made of spaces is sent as
            // typed.
            if(mViewBinding.passcodeLoginPassword.getText().toString().isEmpty()) {
                showToastFromBackground(getResources().getString(R.string.passcode_toast_empty_password));
            } else {
                // The progress dialog stays up until doRequestFinished dismisses it, whatever the
                // login result.
                showFragmentDialog(DialogFactory.buildProgressDialog(PasscodeLoginFragment.class.getCanonicalName(), 3, getString(R.string.login_progress_dialog_logging_in_message)));

                // The request carries the selected customer id, the app build number, the culture
                // string and the typed password; its response is handled in doHandleUpdate, not
                // here.
                LoginWithSessionRequest request = RequestFactory.createLoginWithSessionRequest(getAlarmApplication(), getSelectedCustomerId(), getAlarmApplication().getApplicationBuildNumber(), StringUtils.buildCultureString(getAlarmApplication().getContext()), mViewBinding.passcodeLoginPassword.getText().toString());
                request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                new RequestProcessor().queueRequest(request);
            }
        });
        return mViewBinding.getRoot();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        int title;
        switch (mRequestType) {
            case 2:
                title = R.string.menu_biometrics;
                break;
            case 1:
                title = R.string.shortcuts_config_title;
                break;
            default:
                title = R.string.menu_passcode;
                break;
        }
        return title;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_app_settings;
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    private void toggleFooter(boolean isKeyboardVisible) {
        getAlarmActivity().setFooterVisibility(isKeyboardVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only updates whose class name equals LoginWithSessionRequest's canonical name count, and
        // doHandleUpdate casts the data to LoginWithSessionResponse on that basis.
        return className.equals(LoginWithSessionRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T updateData, Bundle savedInstanceState) {
        LoginWithSessionResponse response = (LoginWithSessionResponse) updateData;

        // Result 0 hides the keyboard, stores the seamless login token and finishes with success;
        // 1 and 4 show two different bad-credential toasts and leave the screen open for another
        // try; any other value shows a generic error.
        switch (response.getLoginResult()) {
            case 0:
                InputMethodManager imm = (InputMethodManager)getAlarmActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewBinding.passcodeLoginPassword.getApplicationWindowToken(), 0);
                getAlarmApplication().setSeamlessLoginTokenAndRestoreShortcuts(response.getSeamlessLoginToken());
                finishFragment(true);
                break;

            case 1:
                showToastFromBackground(R.string.passcode_login_dialog_bad_credentials);
                break;

            case 4:
                showToastFromBackground(R.string.login_dialog_bad_credentials);
                break;

            default:
                showToastFromBackground(R.string.login_dialog_error);
                break;
        }
    }

    @Override
    public void doRequestFinished(Bundle requestStatus) {
        super.doRequestFinished(requestStatus);
        dismissActiveDialog();
    }

    /**
     * Both back paths finish without success and return true, so the event counts as handled here.
     */
    @Override public boolean handleBackButton() {
        return handleBack();
    }

    @Override public boolean handleBackArrow() {
        return handleBack();
    }

    private boolean handleBack() {
        finishFragment(false);
        return true;
    }

    private void finishFragment(boolean showConfirmationMessage) {
        Bundle results = new Bundle();

        // Type 2 is reported back as 4 and every other type as 3; EXTRA_SUCCESS is true only on
        // the path from login result 0.
        results.putInt("EXTRA_REQUEST_TYPE",
                mRequestType == 2
                        ? 4 : 3);
        results.putBoolean("EXTRA_SUCCESS", showConfirmationMessage);

        setFragmentResults(results);
        finishFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        mViewBinding = null;
    }
}
