/*
 * Lets the user edit an existing contact, or fill in a new one, with first and last name, a role,
 * an ordered list of typed phone numbers and a verbal passcode, then sends an add or edit request
 * and handles the reply. onCreate deep copies the contact from the arguments, every view listener
 * writes into that copy, and onSaveInstanceState stores it so a recreated fragment resumes the
 * edit. onStart reads the cached GetCSContactListResponse for roles, phone types, limits and
 * passcode rules, then fills the views and rebuilds the phone rows. Back navigation compares the
 * copy with the original to decide whether to warn, and doHandleUpdate finishes the fragment only
 * after a successful save.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.android.businessobject.CSContactRole;
import com.lorvirio.alarmmobile.android.businessobject.CSPhoneNumberType;
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.EmergencyContactsPasscodePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListResponse;
import com.lorvirio.alarmmobile.android.fragment.dialog.CSIntegrationReorderPhoneNumbersDialogFragment;
import com.lorvirio.alarmmobile.android.util.CSPhoneNumberUtils;
import com.lorvirio.alarmmobile.android.util.ParcelableExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.request.AddCSContactRequest;
import com.lorvirio.alarmmobile.android.webservice.request.EditCSContactRequest;
import com.lorvirio.alarmmobile.android.webservice.response.AddCSContactResponse;
import com.lorvirio.alarmmobile.android.webservice.response.EditCSContactResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class CSIntegrationEditContactFragment extends AlarmFragment
{
    /**
     * Passcode length bounds taken from the cached response; they stay 0 when no response is
     * cached, and validatePasscodeLength skips its range check while either one is 0.
     */
    private int mMaxContactPasscodeLength;
    private int mMinContactPasscodeLength;

    private ImageView               mReorderPhoneNumberImage;
    private LinearLayout            mAddPhoneNumber;
    private LinearLayout            mPhoneNumbersLinearLayout;
    private ProgressBar             mProgressbar;
    private LinearLayout            mMainContent;
    private EditText                mFirstNameEditText;
    private EditText                mLastNameEditText;
    private TextInputLayout         mFirstNameLayout;
    private TextInputLayout         mLastNameLayout;
    private Spinner                 mRolesSpinner;
    private RolesListAdapter        mRolesListAdapter;
    private TextView                mContactRoleText;
    private PhoneTypesListAdapter   mPhoneNumberTypeAdapter;
    private TextInputLayout         mVerbalPasscodeLayout;
    private EditText                mVerbalPasscodeText;
    private TextView                mPasscodeLabel;
    private TextView                mSeperateText;

    /**
     * The contact as given in the arguments, or null when adding. The views never edit it; it is
     * the baseline for the unsaved-changes check and only receives values after a successful save.
     */
    private CSContact               mCSContactPassedIn;
    /**
     * Working copy that every listener writes into. It is null after onCreate when adding, until
     * onStart replaces it with an empty contact, and it is restored from saved state after
     * recreation.
     */
    private CSContact               mCSContactModified;
    /**
     * Supplies roles, phone number types, the per-contact phone limit and passcode rules. It is
     * reloaded in each onStart and may be null, in which case the code that depends on it is
     * skipped.
     */
    private GetCSContactListResponse mCSContactListResponse;
    /**
     * Passed to the contact through setIsForEnhancedCallVerification, and only on the add path of
     * the save handler.
     */
    private boolean saveAsEcv;

    private static final String ARG_CS_CONTACT = "CS_CONTACT_EDIT";
    private static final String SAVE_AS_ECV = "CS_CONTACT_SAVE_AS_ECV";
    private static final String SAVED_CS_CONTACT = "CS_CONTACT";

    /**
     * Keys read from the reorder dialog's result intent: first the bundle extra, then the
     * reordered list stored inside that bundle.
     */
    private static final String EXTRA_ARGS = "extra_args";
    private static final String EXTRA_REORDERED_PHONE_NUMBERS = "EXTRA_REORDERED_PHONE_NUMBERS";

    private static final int REQUEST_CODE_GENERIC_WARNING = 1;
    private static final int REQUEST_CODE_REORDER_PHONE_NUMBERS = 2;

    /**
     * Compared with the resultCode given to onDialogFinished for both dialogs this fragment opens.
     */
    private static final int DIALOG_RESULT_NEGATIVE = 0;
    private static final int DIALOG_RESULT_POSITIVE = 1;

    private static final int MENU_ITEM_SAVE = 1;

    /**
     * Create a CSIntegrationEditContactFragment with the given contact
     *
     * @param csContact The contact to edit, or null to create a new one
     * @return          A new fragment of this type
     */
    @NonNull
    public static CSIntegrationEditContactFragment newInstance(@Nullable CSContact csContact, boolean saveAsEcv)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CS_CONTACT, csContact);
        bundle.putBoolean(SAVE_AS_ECV, saveAsEcv);
        CSIntegrationEditContactFragment csIntegrationEditContactFragment = new CSIntegrationEditContactFragment();
        csIntegrationEditContactFragment.setArguments(bundle);
        return csIntegrationEditContactFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments both contacts stay null and saveAsEcv stays false; onStart then
        // creates an empty contact to serve as the model.
        Bundle args = getArguments();
        if (args != null)
        {
            mCSContactPassedIn = args.getParcelable(ARG_CS_CONTACT);
            if (mCSContactPassedIn != null)
            {
                // Create a deep copy of the contact for restoration and display without modification to source
                mCSContactModified = ParcelableExtensionsKt.immediateDeepCopy(mCSContactPassedIn);

            }
            else
            {
                mCSContactModified = null;
            }

            saveAsEcv = args.getBoolean(SAVE_AS_ECV);
        }

        // Overwrite our model with the saved (instance state) data if it exists
        if (savedInstanceState != null)
        {
            // Only the working copy is restored. mCSContactPassedIn is read from the arguments
            // again, so after recreation the unsaved-changes check still compares against the
            // untouched original.
            mCSContactModified = savedInstanceState.getParcelable(SAVED_CS_CONTACT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.cs_integration_edit_contact_main, container, false);

        mPhoneNumbersLinearLayout = rootView.findViewById(R.id.phone_numbers_linear_layout);
        mReorderPhoneNumberImage = rootView.findViewById(R.id.icon_reorder);
        mMainContent = rootView.findViewById(R.id.main_content);
        mFirstNameEditText = rootView.findViewById(R.id.first_name);
        mLastNameEditText = rootView.findViewById(R.id.last_name);
        mFirstNameLayout = rootView.findViewById(R.id.first_name_layout);
        mLastNameLayout = rootView.findViewById(R.id.last_name_layout);
        mRolesSpinner = rootView.findViewById(R.id.spinner_contact_role);
        mContactRoleText = rootView.findViewById(R.id.cs_contact_role_text);
        mAddPhoneNumber = rootView.findViewById(R.id.add_phone_number);

        // The add-phone-number control is a generic row layout whose label text is replaced here.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        LinearLayout linearLayoutRow = (LinearLayout)layoutInflater.inflate(R.layout.cs_integration_add_contact_row_item, mAddPhoneNumber, false);
        mAddPhoneNumber.addView(linearLayoutRow);
        TextView textView = mAddPhoneNumber.findViewById(R.id.textView);
        textView.setText(R.string.cs_add_phone_number_text);

        mAddPhoneNumber.setOnClickListener(view ->
        {
            // Add a new contact phone number to our modifiable copy of the contact
            CSContactPhoneNumber newContactPhoneNumber = CSContactPhoneNumber.initializeEmptyContactPhoneNumber();
            mCSContactModified.getPhoneNumbers().add(newContactPhoneNumber);
            // Rows are rebuilt after the add, so every rowID is its 1-based position. For example,
            // two existing numbers give the new row rowID 3.
            mPhoneNumbersLinearLayout.removeAllViews();
            for (int i = 0; i < mCSContactModified.getPhoneNumbers().size(); i++)
            {
                View phoneNumberRow = createPhoneNumberRow(mCSContactModified.getPhoneNumbers().get(i), i + 1);
                mPhoneNumbersLinearLayout.addView(phoneNumberRow);
            }
            // The new row may bring the count up to the per-contact maximum, which hides this add
            // control.
            enableDisableAddReorderButtons();
        });

        mProgressbar = rootView.findViewById(R.id.progress_bar);

        mReorderPhoneNumberImage.setOnClickListener(view ->
        {
            // Empty numbers are removed from the model before the dialog gets the list, but the
            // visible rows are only rebuilt when onDialogFinished handles the result.
            mCSContactModified.removeEmptyPhoneNumbers();
            showFragmentDialog(createReorderDialog());
        });

        mFirstNameEditText.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override public void afterTextChanged(Editable s) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Fires on every change, including the setText calls made in onStart, so the model
                // always mirrors the field.
                mCSContactModified.setFirstName(s.toString());
            }
        });

        mLastNameEditText.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                mCSContactModified.setLastName(s.toString());
            }
        });

        // The adapter starts with an empty list; onStart fills it from the cached response.
        mRolesListAdapter = new RolesListAdapter(R.layout.spinner_item, new ArrayList<>());
        mRolesListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mRolesSpinner.setAdapter(mRolesListAdapter);
        mRolesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the role id rather than the spinner position, so the model does not
                // depend on the order of the list.
                int contactRole = ((CSContactRole)parent.getItemAtPosition(position)).getRoleId();
                mCSContactModified.setContactRoleValue(contactRole);
            }

            @Override public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        mVerbalPasscodeLayout = rootView.findViewById(R.id.verbal_passcode_layout);
        mVerbalPasscodeText = rootView.findViewById(R.id.verbal_passcode_text);
        mVerbalPasscodeText.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {
            }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Bind text change to modified contact
                mCSContactModified.setPasscode(mVerbalPasscodeText.getText().toString().trim());
            }

            // isContactInputValid runs every check in order, so a name or phone number problem is
            // reported first and the passcode checks are only reached once those pass.
            @Override public void afterTextChanged(Editable editable)
            {
                // Validate the input as the passcode changes
                isContactInputValid();
            }
        });
        mPasscodeLabel = rootView.findViewById(R.id.passcode_label);
        mSeperateText = rootView.findViewById(R.id.emergency_contacts_separate_text);

        return rootView;
    }
    /**
     * Builds one row for contactPhoneNumber and sets its order to rowID, which every caller passes
     * as the 1-based position. Each listener finds its model entry by comparing getOrder with the
     * captured rowID instead of holding the object, so orders must be unique among the current
     * numbers for a row to update exactly one entry.
     */
    private View createPhoneNumberRow(CSContactPhoneNumber contactPhoneNumber, int rowID)
    {
        // Create row and get references to required fields
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the caller adds the returned view to
        // mPhoneNumbersLinearLayout.
        View phoneNumberRowLinearLayout = layoutInflater.inflate(R.layout.cs_contact_edit_phone_number_row, null, false);
        TextView rowIdTextView = phoneNumberRowLinearLayout.findViewById(R.id.order_number);
        EditText phoneNumberText = phoneNumberRowLinearLayout.findViewById(R.id.phone_number);
        Spinner phoneTypeSpinner = phoneNumberRowLinearLayout.findViewById(R.id.phone_type);
        ImageView deleteImageView = phoneNumberRowLinearLayout.findViewById(R.id.delete_handle);

        // Set up row views
        rowIdTextView.setText(String.valueOf(rowID));
        // Writing the order here is what keeps model order equal to row position after each
        // rebuild.
        contactPhoneNumber.setOrder(rowID);
        phoneNumberText.setText(contactPhoneNumber.getPhoneNumber());
        phoneNumberText.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Updates the entry whose order equals this row's rowID; nothing changes if that
                // entry has already been removed.
                for (CSContactPhoneNumber number : mCSContactModified.getPhoneNumbers())
                {
                    if (rowID == number.getOrder())
                    {
                        number.setPhoneNumber(charSequence.toString());
                    }
                }
            }

            @Override public void afterTextChanged(Editable editable)
            {
                // Typing a second non-empty number can enable the reorder icon, and clearing one
                // can disable it.
                enableDisableReorderButton();
            }
        });
        deleteImageView.setOnClickListener(view ->
        {
            // The delete icon's parent is the row view that was added to
            // mPhoneNumbersLinearLayout.
            mPhoneNumbersLinearLayout.removeView((View)view.getParent());

            // Only the visible labels are renumbered. Model orders and the rowIDs captured by the
            // other rows' listeners keep their values, so each row still maps to the same entry.
            // For example, deleting row 1 of 3 relabels the others 1 and 2, while their entries
            // keep orders 2 and 3 until the next rebuild.
            for (int i = 0; i < mPhoneNumbersLinearLayout.getChildCount(); i++)
            {
                ConstraintLayout constraintLayout = (ConstraintLayout)mPhoneNumbersLinearLayout.getChildAt(i);
                // Relies on the order TextView being the first child of the row's
                // ConstraintLayout.
                TextView textView = (TextView) constraintLayout.getChildAt(0);
                textView.setText(String.valueOf(i + 1));
            }

            for (int i = 0; i < mCSContactModified.getPhoneNumbers().size(); i++)
            {
                // Orders are unique, so at most one entry matches, and skipping the index that
                // follows remove(i) loses nothing.
                if (mCSContactModified.getPhoneNumbers().get(i).getOrder() == rowID)
                {
                    mCSContactModified.getPhoneNumbers().remove(i);
                }
            }
            // A delete can bring the count below the maximum and show the add control again.
            enableDisableAddReorderButtons();
        });

        // set up phone numbers spinner
        if(mCSContactListResponse != null && mCSContactListResponse.getSupportedPhoneNumberTypes().size() > 0)
        {
            // Each row gets its own adapter; the field only keeps the most recently created one.
            mPhoneNumberTypeAdapter = new PhoneTypesListAdapter(R.layout.spinner_item,mCSContactListResponse.getSupportedPhoneNumberTypes());
            mPhoneNumberTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            phoneTypeSpinner.setAdapter(mPhoneNumberTypeAdapter);
            // The selection is chosen from the stored type id, and then the model is set from the
            // selected item. The model therefore ends with the type the spinner shows, whatever
            // position getPositionFromSupportedPhoneNumberTypeId returns.
            phoneTypeSpinner.setSelection(mCSContactListResponse.getPositionFromSupportedPhoneNumberTypeId(contactPhoneNumber.getPhoneNumberType()));
            contactPhoneNumber.setPhoneNumberType(((CSPhoneNumberType)phoneTypeSpinner.getSelectedItem()).getPhoneNumberTypeId());
            phoneTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    int phoneNumberType = ((CSPhoneNumberType)parent.getItemAtPosition(position)).getPhoneNumberTypeId();
                    for (CSContactPhoneNumber phoneNumber : mCSContactModified.getPhoneNumbers())
                    {
                        if(phoneNumber.getOrder() == rowID)
                            phoneNumber.setPhoneNumberType(phoneNumberType);
                    }
                }

                @Override public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        else
        {
            // Without supported types the spinner is hidden and the number's stored type is left
            // unchanged.
            phoneTypeSpinner.setVisibility(View.GONE);
        }
        return phoneNumberRowLinearLayout;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Read on every start, so roles, types and limits follow the current cached response.
        mCSContactListResponse = getCachedResponse(GetCSContactListResponse.class);
        if (mCSContactModified != null)
        {
            // Setting the name fields fires their watchers, which write the same values back into
            // the copy.
            setActionBarText(mCSContactModified.getFullName());
            mFirstNameEditText.setText(mCSContactModified.getFirstName());
            mLastNameEditText.setText(mCSContactModified.getLastName());
        }
        else
        {
            // if contact to be added is not passed into us, create a new one and serve as model
            mCSContactModified = CSContact.initializeEmptyContact();
        }
        // Rows are rebuilt from the model on each start, so views from an earlier start are
        // discarded and orders are reset to positions.
        mPhoneNumbersLinearLayout.removeAllViews();

        for (int i = 0; i < mCSContactModified.getPhoneNumbers().size(); i++)
        {
            View view = createPhoneNumberRow(mCSContactModified.getPhoneNumbers().get(i), i + 1);
            mPhoneNumbersLinearLayout.addView(view);
        }

        if (mCSContactListResponse != null)
        {
            if(mCSContactListResponse.getContactRoleValues() != null && mCSContactListResponse.getContactRoleValues().size() > 0)
            {
                // setItems changes the list the adapter was built on, so notifyDataSetChanged is
                // needed for the spinner to see the roles.
                mRolesListAdapter.setItems(mCSContactListResponse.getContactRoleValues());
                mRolesSpinner.setSelection(mCSContactListResponse.getPositionFromContactRoleValue(mCSContactModified.getContactRoleValue()));
                mRolesListAdapter.notifyDataSetChanged();
                // Stores the id of the role actually shown, so the model role matches the
                // spinner's selection.
                mCSContactModified.setContactRoleValue(((CSContactRole)mRolesSpinner.getSelectedItem()).getRoleId());
            }
            else
            {
                mRolesSpinner.setVisibility(View.GONE);
                mContactRoleText.setVisibility(View.GONE);
            }

            mMinContactPasscodeLength = mCSContactListResponse.getMinContactPasscodeLength();
            mMaxContactPasscodeLength = mCSContactListResponse.getMaxContactPasscodeLength();
            // Passcode views are shown or hidden only from the response flag; the permission check
            // matters only for the explanation text.
            updateVerbalPasscodeViews(mCSContactListResponse.canEditDeletePasscodeForContacts());
        }
        // Does nothing when no response is cached.
        enableDisableAddReorderButtons();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        getAlarmActivity().hideKeyboard();
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the working copy, which onCreate reads back in place of the copy made from the
        // arguments.
        outState.putParcelable(SAVED_CS_CONTACT, mCSContactModified);
    }

    /**
     * Each of the three navigation handlers returns true only when the warning dialog was shown.
     */
    @Override
    public boolean handleBackArrow()
    {
        return shouldShowWarningDialog();
    }

    @Override
    public boolean handleBackButton()
    {
        return shouldShowWarningDialog();
    }

    @Override
    public boolean handleNavigationReselected()
    {
        return shouldShowWarningDialog();
    }

    /**
     * Shows a warning dialog if there are potentially unsaved changes.
     */
    private boolean shouldShowWarningDialog()
    {
        // For an edit, any difference under CSContact.equals counts as unsaved; for an add,
        // anything that makes isEmptyContact false counts. No dialog is shown while the working
        // copy is null.
        boolean showDialog = false;

        // For editing of a pre-existing contact, make sure modifications are saved.
        if (mCSContactPassedIn != null && mCSContactModified != null)
        {
            showDialog = !mCSContactPassedIn.equals(mCSContactModified);
        }

        // For adding a contact, just be sure that the contact is fully cleared out.
        if (mCSContactPassedIn == null && mCSContactModified != null)
        {
            showDialog = !mCSContactModified.isEmptyContact();
        }

        if (showDialog)
        {
            showFragmentDialog(createWarningDialog());
        }
        return showDialog;
    }

    /**
     * The dialog receives the model's current phone number list and reports back to
     * onDialogFinished with REQUEST_CODE_REORDER_PHONE_NUMBERS.
     */
    @NonNull
    private AlarmDialogFragmentNew createReorderDialog()
    {
        return CSIntegrationReorderPhoneNumbersDialogFragment.newInstance(this, REQUEST_CODE_REORDER_PHONE_NUMBERS, mCSContactModified.getPhoneNumbers());
    }

    /**
     * Confirm or cancel comes back to onDialogFinished with REQUEST_CODE_GENERIC_WARNING.
     */
    @NonNull
    private AlarmDialogFragmentNew createWarningDialog()
    {
        return new AlarmDialogFragmentNew.Builder(this, REQUEST_CODE_GENERIC_WARNING)
                .message(R.string.scenes_save_changes_warning_text)
                .positiveButton(R.string.text_confirm)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_REORDER_PHONE_NUMBERS:
                if (resultCode == DIALOG_RESULT_POSITIVE)
                {
                    // On confirm, the reordered list from the result replaces the model's list and
                    // the rows are rebuilt, which rewrites each order to its new position. For
                    // example, moving the third number to the top gives it order 1.
                    mPhoneNumbersLinearLayout.removeAllViews();
                    // A positive result must carry a bundle under EXTRA_ARGS with the list under
                    // EXTRA_REORDERED_PHONE_NUMBERS.
                    Bundle bundle = data.getBundleExtra(EXTRA_ARGS);
                    ArrayList<CSContactPhoneNumber> contactPhoneNumbers =  bundle.getParcelableArrayList(EXTRA_REORDERED_PHONE_NUMBERS);
                    mCSContactModified.setPhoneNumbers(contactPhoneNumbers);
                    for (int i = 0; i < mCSContactModified.getPhoneNumbers().size(); i++)
                    {
                        View view = createPhoneNumberRow(mCSContactModified.getPhoneNumbers().get(i), i + 1);
                        mPhoneNumbersLinearLayout.addView(view);
                    }
                }
                if (resultCode == DIALOG_RESULT_NEGATIVE)
                {
                    // On cancel the order is kept, but the rows are rebuilt because empty numbers
                    // were already removed from the model when the dialog opened; this makes the
                    // views match the model again.
                    mPhoneNumbersLinearLayout.removeAllViews();
                    mCSContactModified.removeEmptyPhoneNumbers();
                    for (int i = 0; i < mCSContactModified.getPhoneNumbers().size(); i++)
                    {
                        View view = createPhoneNumberRow(mCSContactModified.getPhoneNumbers().get(i), i + 1);
                        mPhoneNumbersLinearLayout.addView(view);
                    }
                }
                // Runs for any result code, after any rebuild, so the add and reorder controls
                // reflect the new row count.
                enableDisableAddReorderButtons();
                break;
            case REQUEST_CODE_GENERIC_WARNING:
                // Finish the fragment upon confirmation of the dialog
                if (resultCode == DIALOG_RESULT_POSITIVE)
                {
                    // Confirming leaves without saving; the negative button keeps the user on the
                    // screen.
                    finishFragment();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean isSecure()
    {
        return true;
    }

    @Override
    public boolean showHistory()
    {
        return false;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    /**
     * The add control is visible while the row count is below the per-contact maximum. With a
     * maximum of 3, for example, two rows show it and three hide it. Nothing changes when no
     * response is cached.
     */
    private void enableDisableAddReorderButtons()
    {
        if (mCSContactListResponse != null)
        {
            mAddPhoneNumber.setVisibility(mPhoneNumbersLinearLayout.getChildCount() < mCSContactListResponse.getMaxAllowedNumOfPhoneNumbersPerContact() ? View.VISIBLE : View.GONE);
            enableDisableReorderButton();
        }
    }


    /**
     * Reorder needs more than one row and more than one non-empty number; otherwise the icon is
     * dimmed to half opacity and stops taking clicks.
     */
    private void enableDisableReorderButton()
    {
        if (mPhoneNumbersLinearLayout.getChildCount() > 1 && mCSContactModified.getNonEmptyPhoneNumbersCount() > 1)
        {
            mReorderPhoneNumberImage.setAlpha(1.0f);
            mReorderPhoneNumberImage.setClickable(true);
        }
        else
        {
            mReorderPhoneNumberImage.setAlpha((float) 0.5);
            mReorderPhoneNumberImage.setClickable(false);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own error and returns false, so
     * each call reports at most one problem. A field's error is cleared with
     * setErrorEnabled(false) once that field passes.
     */
    private boolean isContactInputValid()
    {
        // The name is trimmed before the empty check, so whitespace alone counts as empty;
        // getFirstName must not return null here.
        if(StringUtils.isNullOrEmpty(mCSContactModified.getFirstName().trim())) // show error text input layout
        {
            mFirstNameLayout.setError(getString(R.string.cs_empty_field_error));
            return false;
        }

        mFirstNameLayout.setErrorEnabled(false);

        if(StringUtils.isNullOrEmpty(mCSContactModified.getLastName().trim())) // show error text input layout
        {
            mLastNameLayout.setError(getString(R.string.cs_empty_field_error));
            return false;
        }

        mLastNameLayout.setErrorEnabled(false);

        // An empty list and a list of blank numbers both end with this same toast.
        if(mCSContactModified.getPhoneNumbers().size() == 0)
        {
            this.showToastFromBackground(R.string.cs_no_phone_numbers_warning);
            return false;
        }

        boolean atLeastOnePhoneSet = false;
        for(CSContactPhoneNumber phoneNumber : mCSContactModified.getPhoneNumbers())
        {
            if(!StringUtils.isNullOrEmpty(phoneNumber.getPhoneNumber()))
            {
                atLeastOnePhoneSet = true;
                break;
            }
        }

        if(!atLeastOnePhoneSet)
        {
            this.showToastFromBackground(R.string.cs_no_phone_numbers_warning);
            return false;
        }

        // The validator is given this builder, and the text the builder then holds becomes the
        // toast. Only non-empty numbers are checked, after stripPhoneNumber is applied to each.
        StringBuilder errorMessageTemplate = new StringBuilder();
        for(CSContactPhoneNumber number : mCSContactModified.getPhoneNumbers()){
            if(!StringUtils.isNullOrEmpty(number.getPhoneNumber()) && !CSPhoneNumberUtils.isPhoneNumberValid(getContext(), CSPhoneNumberUtils.stripPhoneNumber(number.getPhoneNumber()), errorMessageTemplate)){
                this.showToastFromBackground(errorMessageTemplate.toString());
                return false;
            }
        }

        // Make sure input is valid if the passcode is being updated
        if(mCSContactModified.isPasscodeSet() && mVerbalPasscodeLayout.getVisibility() == View.VISIBLE && StringUtils.isNullOrEmpty(mVerbalPasscodeText.getText().toString()))
        {
            // Reached when a passcode was already set and the visible field is empty, so a set
            // passcode cannot be cleared to empty here.
            mVerbalPasscodeLayout.setError(getString(R.string.cs_empty_field_error));
            return false;
        }

        // Trimmed the same way as the value the passcode watcher stores in the model.
        return validatePasscodeLength(mVerbalPasscodeText.getText().toString().trim(), mVerbalPasscodeLayout);
    }

    @Override public void prepareOptionsMenu(Menu menu)
    {
        // Hides save while a request is in flight, so a second save cannot be queued until the
        // menu items are shown again.
        menu.findItem(MENU_ITEM_SAVE).setVisible(!isFragmentWaitingResponseFromServer);
    }

    @Override public void initOptionsMenu(Menu menu, MenuInflater inflater)
    {
        MenuItem save = addStringMenuItem(menu, MENU_ITEM_SAVE, R.string.save);
        if(save != null)
        {
            // The click listener is set on the item's action view, so this handler is the whole
            // save path.
            save.getActionView().setOnClickListener(v ->
            {
                if(isContactInputValid())
                {
                    // Runs only after validation passes, so the request carries the cleaned
                    // contact.
                    mCSContactModified.cleanUpCustomerBeforeSaving();
                    if (!StringUtils.isNullOrEmpty(mCSContactModified.getPasscode()))
                    {
                        // A non-empty passcode marks the contact as having one; after a successful
                        // edit this flag is copied onto the original.
                        mCSContactModified.setPasscodeHasBeenSet(true);
                    }

                    // isAddContact on the working copy chooses between an add request and an edit
                    // request; only adds receive the saveAsEcv flag.
                    if(mCSContactModified.isAddContact())
                    {
                        mCSContactModified.setIsForEnhancedCallVerification(saveAsEcv);
                        AddCSContactRequest request = new AddCSContactRequest(getSelectedCustomerId(), mCSContactModified);
                        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                        // The reply arrives through doHandleUpdate, which receives it because
                        // isUpdateRelevant accepts this request's class name.
                        new RequestProcessor().queueRequest(request);
                    }
                    else
                    {
                        EditCSContactRequest request = new EditCSContactRequest(getSelectedCustomerId(), mCSContactModified);
                        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                        new RequestProcessor().queueRequest(request);
                    }

                    // dismiss keyboard
                    getAlarmActivity().hideKeyboard();
                    // The form is hidden behind the progress bar until doHandleUpdate hides the
                    // bar again.
                    showHideProgressBar(true);
                    hideButtonsFromMenu();
                }
            });
        }
    }

    private void showHideProgressBar(boolean show)
    {
        mMainContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgressbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public boolean isUpdateRelevant(String propertyName)
    {
        // Accepts updates named by the canonical class names of the two requests sent from the
        // save handler.
        return AddCSContactRequest.class.getCanonicalName().equals(propertyName)
                || EditCSContactRequest.class.getCanonicalName().equals(propertyName);
    }

    @Override public <T extends BaseResponse> void doHandleUpdate(T response, Bundle requestData)
    {
        // Progress is hidden for every reply, so after a failure the form shows again with the
        // user's input kept.
        showHideProgressBar(false);
        getAlarmActivity().hideKeyboard();

        if (response instanceof AddCSContactResponse)
        {
            AddCSContactResponse addCSContactResponse = (AddCSContactResponse) response;

            if (addCSContactResponse.isSuccess())
            {
                // When a contact was passed in, the id returned by the add is written onto it.
                if (mCSContactPassedIn != null)
                {
                    mCSContactPassedIn.setContactId(addCSContactResponse.getContactId());
                }
                // The success text is formatted with the full name taken from the working copy.
                final String ADD_CONTACT_SUCESS_MESSAGE = String.format(getResources().getString(R.string.cs_contact_x_was_added), mCSContactModified.getFullName());
                showToastFromBackground(ADD_CONTACT_SUCESS_MESSAGE);
                finishFragment();
                return;
            }
            else
            {
                if(!StringUtils.isNullOrEmpty(addCSContactResponse.getErrorMessage()))
                {
                    showToastFromBackground(addCSContactResponse.getErrorMessage());
                }
                else
                {
                    showToastFromBackground(R.string.cs_error_while_saving);
                }
            }
        }

        if (response instanceof EditCSContactResponse)
        {
            EditCSContactResponse editCSContactResponse = (EditCSContactResponse) response;

            if (editCSContactResponse.isSuccess())
            {
                showToastFromBackground(R.string.changes_have_been_saved_sucess_text);
                // After a successful edit, the saved fields are written onto mCSContactPassedIn so
                // the original matches what was sent.
                if (mCSContactPassedIn != null)
                {
                    mCSContactPassedIn.setFirstName(mCSContactModified.getFirstName());
                    mCSContactPassedIn.setLastName(mCSContactModified.getLastName());
                    mCSContactPassedIn.setContactRoleValue(mCSContactModified.getContactRoleValue());
                    mCSContactPassedIn.setPhoneNumbers(mCSContactModified.getPhoneNumbers());
                    mCSContactPassedIn.setPasscodeHasBeenSet(mCSContactModified.isPasscodeSet());
                    mCSContactPassedIn.setPasscode(mCSContactModified.getPasscode());
                }
                finishFragment();
                return;
            }
            else
            {
                // The isSuccess test repeats the branch condition; a server error message is
                // preferred over the generic text.
                if(!editCSContactResponse.isSuccess() && !StringUtils.isNullOrEmpty(editCSContactResponse.getErrorMessage()))
                {
                    showToastFromBackground(editCSContactResponse.getErrorMessage());
                }
                else
                {
                    showToastFromBackground(R.string.cs_error_while_saving);
                }
            }
        }
        // Reached only when no success path returned, including replies of neither type, so the
        // save item comes back for another attempt.
        showButtonsFromMenu();
    }
    private boolean hasPasscodePermissions()
    {
        // Used only to pick the explanation text under the passcode field.
        return hasSufficientPermissions(new EmergencyContactsPasscodePermissionsChecker());
    }

    /**
     * The label, the field and the explanation are shown or hidden together, according to the
     * response flag.
     */
    private void updateVerbalPasscodeViews(boolean canEditDeletePasscodeForContacts)
    {
        if (canEditDeletePasscodeForContacts)
        {
            mPasscodeLabel.setVisibility(View.VISIBLE);
            mVerbalPasscodeLayout.setVisibility(View.VISIBLE);
            mSeperateText.setVisibility(View.VISIBLE);

            String verbalPasscode = mCSContactModified.getPasscode();
            // If customer previously configured a passcode, show it to the clients
            if (mCSContactModified.isPasscodeSet() && !StringUtils.isNullOrEmpty(verbalPasscode))
            {
                // setText fires the passcode watcher, which stores the trimmed value and runs
                // validation.
                mVerbalPasscodeText.setText(verbalPasscode);
                mSeperateText.setText(getString(R.string.cs_individual_passcode));
            }
            else  // otherwise, clients can configure a passcode if they have permission
            {
                // The explanation depends on passcode permissions, but the field stays visible
                // either way.
                mSeperateText.setText(getString(hasPasscodePermissions() ? R.string.cs_emergency_contacts_separate_text : R.string.cs_emergency_contacts_no_passcode_text));
            }
        }
        else
        {
            mPasscodeLabel.setVisibility(View.GONE);
            mVerbalPasscodeLayout.setVisibility(View.GONE);
            mSeperateText.setVisibility(View.GONE);
        }
    }

    /**
     * The range check runs only when both bounds are non-zero and the passcode is non-empty. With
     * bounds 4 and 6, for example, lengths 3 and 7 fail, lengths 4 to 6 pass, and an empty
     * passcode passes. The error text is formatted with both bounds.
     */
    private boolean validatePasscodeLength(String verbalPasscode, TextInputLayout textInputErrorLayout)
    {
        if (mMinContactPasscodeLength != 0 && mMaxContactPasscodeLength != 0 && !TextUtils.isEmpty(verbalPasscode) &&
                (verbalPasscode.length() < mMinContactPasscodeLength || verbalPasscode.length() > mMaxContactPasscodeLength))
        {
            textInputErrorLayout.setError(getString(R.string.cs_passcode_outside_boundaries, mMinContactPasscodeLength, mMaxContactPasscodeLength));
            return false;
        }
        else
        {
            textInputErrorLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * The closed spinner uses ArrayAdapter's default view, which shows each item's toString;
     * dropdown rows show getPhoneNumberTypeValue in a custom layout instead.
     */
    private class PhoneTypesListAdapter extends ArrayAdapter<CSPhoneNumberType>
    {
        private final ArrayList<CSPhoneNumberType> phoneNumberTypes;

        public PhoneTypesListAdapter(int resourceId, ArrayList<CSPhoneNumberType> phoneNumberTypes)
        {
            super(getAlarmActivity(), resourceId, phoneNumberTypes);
            this.phoneNumberTypes = phoneNumberTypes;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
            return super.getView(position, convertView, parent);
        }

        @Override public View getDropDownView(int position, View convertView,
                                              ViewGroup parent)
        {
            View view  = convertView;
            // A recycled view is reused, and only a missing one is inflated.
            if(view == null){
                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            }
            TextView tv = view.findViewById(android.R.id.text1);
            tv.setText(phoneNumberTypes.get(position).getPhoneNumberTypeValue());
            return view;
        }
    }

    /**
     * The dropdown shows getRoleValue, and setItems replaces the contents of the same list the
     * base adapter was built on.
     */
    private class RolesListAdapter extends ArrayAdapter<CSContactRole>
    {
        private final ArrayList<CSContactRole> contactRoles;

        public RolesListAdapter(int resourceId, ArrayList<CSContactRole> contactRoles)
        {
            super(getAlarmActivity(), resourceId, contactRoles);
            this.contactRoles = contactRoles;
        }

        /**
         * Mutates the list the base adapter holds, so the caller must call notifyDataSetChanged
         * afterwards, as onStart does.
         */
        public void setItems(ArrayList<CSContactRole> newItems)
        {
            contactRoles.clear();
            contactRoles.addAll(newItems);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
            return super.getView(position, convertView, parent);
        }

        @Override public View getDropDownView(int position, View convertView,
                                              ViewGroup parent)
        {
            View view  = convertView;
            if(view == null){
                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            }
            TextView tv = view.findViewById(android.R.id.text1);

            tv.setText(contactRoles.get(position).getRoleValue());
            return view;
        }
    }
}
