/*
 * Screen for editing a verbal passcode, either for a contact passed in the arguments or, when no
 * contact is passed, for the customer, whose passcode and rules are fetched in onStart. Text
 * watchers keep trimmed copies of both fields and revalidate after each edit, and the Done menu
 * button sends the main field through a contact or customer set request. doHandleUpdate receives
 * responses for the three request classes that isUpdateRelevant accepts. A get response fills in
 * the instructions, the text and the length limits, while a set response closes the screen on
 * success or shows a toast. mInitialPasswordText records the loaded passcode so the back handlers
 * can warn about unsaved edits.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSVerbalPasscodeRequest;
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSVerbalPasscodeResponse;
import com.lorvirio.alarmmobile.android.webservice.request.SetCSVerbalPasscodeContactRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetCSVerbalPasscodeCustomerRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCentralStationResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSVerbalPasscodeContactResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSVerbalPasscodeCustomerResponse;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class CSUpdateVerbalPasswordFragment extends AlarmFragment {
    private EditText mMainPasswordEdit;
    private TextInputLayout mMainPasswordInput;

    private EditText mConfirmPasswordEdit;
    private TextInputLayout mConfirmPasswordInput;

    /**
     * The three text fields hold trimmed values. mInitialPasswordText stays null until a passcode
     * is loaded, and while it is null the unsaved-changes warning is disabled.
     */
    private String mConfirmPasswordText;
    private String mInitialPasswordText;
    private String mMainPasswordText;

    private TextView mPasscodeMustText;

    private RelativeLayout mMainLayout;
    private TextView mPasscodeRestrictions;
    private ProgressBar mProgressBar;

    /**
     * Assigned only from GetCSVerbalPasscodeResponse, so in contact mode both stay 0 and no length
     * range is checked. Both must be non-zero for the range check to apply.
     */
    private int mMaxPasscodeLength;
    private int mMinPasscodeLength;

    private CSContact mContact;

    /**
     * A null contact puts the screen in customer mode; onCreateView reads the contact back from
     * the "CS_CONTACT" key.
     */
    public static CSUpdateVerbalPasswordFragment newInstance(CSContact aContact) {
        Bundle destinationPassingBundle = new Bundle();
        destinationPassingBundle.putParcelable("CS_CONTACT", aContact);
        CSUpdateVerbalPasswordFragment newFragmentInstance = new CSUpdateVerbalPasswordFragment();
        newFragmentInstance.setArguments(destinationPassingBundle);

        return newFragmentInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.cs_update_verbal_password, container, false);

        mMainPasswordEdit = rootView.findViewById(R.id.main_password_field);
        mConfirmPasswordEdit = rootView.findViewById(R.id.confirm_passcode_field);
        mPasscodeMustText = rootView.findViewById(R.id.passcode_must);
        mPasscodeRestrictions = rootView.findViewById(R.id.passcode_restrictions_instructions);
        mMainLayout = rootView.findViewById(R.id.main_layout);
        mMainPasswordInput = rootView.findViewById(R.id.main_password_field_layout);
        mConfirmPasswordInput = rootView.findViewById(R.id.confirm_passcode_field_layout);
        mProgressBar = rootView.findViewById(R.id.progress_bar);

        // Reset each time the view is created, then overwritten below from the saved state if
        // there is one.
        mMainPasswordText = "";
        mConfirmPasswordText = "";

        Bundle destinationBundle = this.getArguments();
        if (destinationBundle != null) {
            mContact = destinationBundle.getParcelable("CS_CONTACT");
        }

        mMainPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged keeps the trimmed text and afterTextChanged revalidates, so errors
                // update as the user types.
                mMainPasswordText = mMainPasswordEdit.getText().toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                return;
            }

            @Override
            public void afterTextChanged(Editable s) {
                arePasscodesValid();
            }
        });

        mConfirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mConfirmPasswordText = mConfirmPasswordEdit.getText().toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                return;
            }

            @Override
            public void afterTextChanged(Editable s) {
                arePasscodesValid();
            }
        });

        // Only the string fields are restored here; onStart or doHandleUpdate later writes them
        // back into the inputs through setPasscodeTextFromSavedState.
        if (savedInstanceState != null) {
            mMainPasswordText = savedInstanceState.getString("VERBAL_PASSCODE");
            mConfirmPasswordText = savedInstanceState.getString("CONFIRM_VERBAL_PASSCODE");
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the inputs directly so the saved values match what is on screen at this moment.
        mMainPasswordText = mMainPasswordEdit.getText().toString().trim();
        mConfirmPasswordText = mConfirmPasswordEdit.getText().toString().trim();
        outState.putString("VERBAL_PASSCODE", mMainPasswordText);
        outState.putString("CONFIRM_VERBAL_PASSCODE", mConfirmPasswordText);
    }

    @Override
    public boolean handleBackArrow() {
        // Each of the three navigation handlers returns true only when the warning dialog is
        // shown.
        return shouldShowWarningDialog();
    }

    @Override
    public boolean handleBackButton() {
        return shouldShowWarningDialog();
    }

    @Override
    public boolean handleNavigationReselected() {
        return shouldShowWarningDialog();
    }

    /**
     * Returns false before a passcode is loaded or when both fields equal the initial value. For
     * example, with initial "1234", main "1234" and confirm "123", the dialog is shown.
     */
    private boolean shouldShowWarningDialog() {
        if(mInitialPasswordText == null) {
            return false;
        }
        if (mMainPasswordText.equals(mInitialPasswordText)
                && mConfirmPasswordText.equals(mInitialPasswordText)) {
            return false;
        }
        showFragmentDialog(createWarningDialog());
        return true;
    }

    private AlarmDialogFragmentNew createWarningDialog() {
        // Id 1 ties this dialog to the check in onDialogFinished, where confirming finishes the
        // fragment and drops the edits.
        return new AlarmDialogFragmentNew.Builder(this, 1)
                .message(com.lorvirio.alarmmobile.android.R.string.scenes_save_changes_warning_text)
                .positiveButton(com.lorvirio.alarmmobile.android.R.string.text_confirm)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    @Override
    public void onDialogFinished(int aDialogId, int aResultCode, Intent aResultIntent) {
        if (aDialogId == 1
                && aResultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            finishFragment();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Customer mode queues a new get request on every start. Contact mode uses the contact's
        // passcode: if both fields are empty it loads that passcode into them, otherwise it keeps
        // the restored text and only records the trimmed initial value. In contact mode this is
        // skipped once mInitialPasswordText is set.
        if (mContact == null) {
            GetCSVerbalPasscodeRequest request = new GetCSVerbalPasscodeRequest(getSelectedCustomerId());
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
            hideButtonsFromMenu();
        } else {
            showHideProgressBar(false);
            getAlarmActivity().hideKeyboard();
            if (mInitialPasswordText == null) {
                if (mMainPasswordText.isEmpty() && mConfirmPasswordText.isEmpty()) {
                    setPasscodeTextFromBackend(mContact.getPasscode());
                } else {
                    mInitialPasswordText = mContact.getPasscode() == null ? "" : mContact.getPasscode().trim();
                    setPasscodeTextFromSavedState();
                }
            }
        }
    }

    private void showHideProgressBar(boolean shouldShow) {
        // Shows either the form or the progress bar, never both at once.
        mMainLayout.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private boolean arePasscodesValid() {
        // The non-short-circuit & makes both validators run, so both inputs update their errors on
        // every call; with && the confirmation check would be skipped whenever the main passcode
        // fails.
        return isVerbalPasscodeValid() & isConfirmationPasscodeValid();
    }

    private boolean isVerbalPasscodeValid() {
        String password = mMainPasswordEdit.getText().toString().trim();
        if (isPasscodeEmpty(password, mMainPasswordInput)) {
            return false;
        }
        // For example, with a minimum of 4 and a maximum of 8, "12" shows the out-of-bounds error
        // filled with 4 and 8.
        if (mMinPasscodeLength != 0 && mMaxPasscodeLength != 0) {
            if (password.length() < mMinPasscodeLength || password.length() > mMaxPasscodeLength) {
                mMainPasswordInput.setError(getString(com.lorvirio.alarmmobile.android.R.string.cs_passcode_outside_boundaries, mMinPasscodeLength, mMaxPasscodeLength));
                return false;
            }
        }
        mMainPasswordInput.setErrorEnabled(false);
        return true;
    }

    private boolean isConfirmationPasscodeValid() {
        // Depends on isVerbalPasscodeValid having run first in the same call. While the main input
        // shows an error, the confirmation error is cleared and this part returns true, but the
        // overall result is still false.
        if (mMainPasswordInput.isErrorEnabled()) {
            mConfirmPasswordInput.setErrorEnabled(false);
            return true;
        }

        String password = mMainPasswordEdit.getText().toString().trim();
        String confirmPassword = mConfirmPasswordEdit.getText().toString().trim();
        if (isPasscodeEmpty(confirmPassword, mConfirmPasswordInput)) {
            return false;
        }
        // A confirmation outside the range, a length mismatch or an unequal value all show the
        // same "do not match" message.
        if ((mMinPasscodeLength != 0 && mMaxPasscodeLength != 0
                && (confirmPassword.length() < mMinPasscodeLength || confirmPassword.length() > mMaxPasscodeLength))
                || password.length() != confirmPassword.length() || !password.equals(confirmPassword)) {
            mConfirmPasswordInput.setError(getString(com.lorvirio.alarmmobile.android.R.string.cs_passcodes_do_not_match));
            return false;
        }
        mConfirmPasswordInput.setErrorEnabled(false);
        return true;
    }

    /**
     * Sets the empty-field error on the given input and returns true when the text is null or
     * empty; otherwise it leaves the input's error unchanged.
     */
    private boolean isPasscodeEmpty(String password, TextInputLayout input) {
        if (StringUtils.isNullOrEmpty(password)) {
            input.setError(getString(com.lorvirio.alarmmobile.android.R.string.cs_empty_field_error));
            return true;
        }
        return false;
    }

    @Override
    public void prepareOptionsMenu(Menu menu) {
        // Item 1 is the Done button from initOptionsMenu, hidden while
        // isFragmentWaitingResponseFromServer is set.
        MenuItem next = menu.findItem(1);
        next.setVisible(!isFragmentWaitingResponseFromServer);
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        initializeMenuGlyphButton(menu,
                1,
                com.lorvirio.alarmmobile.android.R.string.scenes_done,
                com.lorvirio.alarmmobile.android.R.string.scenes_done,
                GlyphConstants.CHECK,
                view -> {
                    // Validation runs again here, so errors appear even on fields the user never
                    // touched. The request carries the untrimmed main text, although validation
                    // used trimmed text.
                    if (arePasscodesValid()) {
                        if (mContact != null) {
                            SetCSVerbalPasscodeContactRequest request = new SetCSVerbalPasscodeContactRequest(
                                    getSelectedCustomerId(), mContact.getContactId(), mMainPasswordEdit.getText().toString()
                            );
                            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                            new RequestProcessor().queueRequest(request);
                        } else {
                            SetCSVerbalPasscodeCustomerRequest request = new SetCSVerbalPasscodeCustomerRequest(
                                    getSelectedCustomerId(), mMainPasswordEdit.getText().toString()
                            );
                            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                            new RequestProcessor().queueRequest(request);
                        }
                        // The form stays hidden until doHandleUpdate ends the loading state for
                        // the set response.
                        showHideProgressBar(true);
                        hideButtonsFromMenu();
                    }
                });
    }

    @Override
    public boolean isUpdateRelevant(String aUpdateClientID) {
        // Matches by canonical class name, so updates from any other request type are not relevant
        // to this fragment.
        return GetCSVerbalPasscodeRequest.class.getCanonicalName().equals(aUpdateClientID)
                || SetCSVerbalPasscodeCustomerRequest.class.getCanonicalName().equals(aUpdateClientID)
                || SetCSVerbalPasscodeContactRequest.class.getCanonicalName().equals(aUpdateClientID);
    }

    public void setInstructions(ArrayList<String> instructions) {
        // A null or empty list leaves the text and labels as they are. Otherwise the text is
        // replaced with numbered lines; for example, ["4 digits", "no repeats"] gives "1. 4
        // digits", then "2. no repeats", each followed by the platform line separator.
        if (instructions == null || instructions.size() <= 0) {
            return;
        }

        mPasscodeRestrictions.setText("");
        Integer index = 1;
        for (String instruction : instructions) {
            String indexString = index.toString();
            String newLine = System.getProperty("line.separator");

            mPasscodeRestrictions.append(indexString + ". " + instruction + newLine);
            index++;
        }

        mPasscodeRestrictions.setVisibility(View.VISIBLE);
        mPasscodeMustText.setVisibility(View.VISIBLE);
    }

    /**
     * Both inputs get the same value, and it also becomes the initial value, so
     * shouldShowWarningDialog sees no change right after loading. setText fires the watchers,
     * which store the trimmed text and revalidate.
     */
    public void setPasscodeTextFromBackend(String passcode) {
        mMainPasswordText = passcode;
        mMainPasswordEdit.setText(passcode);

        mConfirmPasswordText = passcode;
        mConfirmPasswordEdit.setText(passcode);

        this.mInitialPasswordText = mMainPasswordText;
    }

    public void setPasscodeTextFromSavedState() {
        // Writes the restored values back into the inputs, and the watchers run validation on
        // them.
        mMainPasswordEdit.setText(mMainPasswordText);
        mConfirmPasswordEdit.setText(mConfirmPasswordText);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T aResponse, Bundle aBundle) {
        // Every response ends the loading state, whatever its type.
        showButtonsFromMenu();
        showHideProgressBar(false);
        getAlarmActivity().hideKeyboard();

        if (aResponse instanceof GetCSVerbalPasscodeResponse) {
            GetCSVerbalPasscodeResponse response = (GetCSVerbalPasscodeResponse) aResponse;
            setInstructions(response.getInstructions());

            // If the user already has restored text, that text is kept and only the backend's
            // trimmed passcode is recorded as the initial value for the warning comparison.
            if (mMainPasswordText.isEmpty() && mConfirmPasswordText.isEmpty()) {
                setPasscodeTextFromBackend(response.getPasscode());
            } else {
                mInitialPasswordText = response.getPasscode() == null ? "" : response.getPasscode().trim();
                setPasscodeTextFromSavedState();
            }
            // The limits are set after the text, so the validation triggered by setText above
            // still uses the previous limits, which are 0 on the first load.
            mMinPasscodeLength = response.getMinPremisePasscodeLength();
            mMaxPasscodeLength = response.getMaxPremisePasscodeLength();
        } else if (aResponse instanceof SetCSVerbalPasscodeCustomerResponse
                || aResponse instanceof SetCSVerbalPasscodeContactResponse) {
            // Both set response types are handled through their shared BaseCentralStationResponse
            // success and error fields.
            BaseCentralStationResponse setPasscodeResponse = (BaseCentralStationResponse) aResponse;
            if (setPasscodeResponse.isSuccess()) {
                // Set passcode set flag on contact when success
                if (mContact != null)
                    mContact.setPasscodeHasBeenSet(true);

                // Show success and close fragment
                showToastFromBackground(getString(com.lorvirio.alarmmobile.android.R.string.cs_verbal_password_updated));
                finishFragment();
            } else if (!StringUtils.isNullOrEmpty(setPasscodeResponse.getErrorMessage())) {
                showToastFromBackground(setPasscodeResponse.getErrorMessage());
            } else {
                showToastFromBackground(com.lorvirio.alarmmobile.android.R.string.cs_error_while_saving);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses.
        getAlarmActivity().hideKeyboard();
    }

    @Override
    public String getTitleString() {
        return getString(com.lorvirio.alarmmobile.android.R.string.update_verbal_password);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }
}
