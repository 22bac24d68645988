/*
 * Shows one CS contact that arrives through the fragment arguments, with its name, numbered phone
 * rows and verbal passcode section, and lets the user delete or edit it. onCreateView binds the
 * views and reads the contact. onStart then fills the screen, using a cached
 * GetCSContactListResponse for phone type labels, whether delete is allowed and whether the
 * passcode section appears. The delete button opens a confirmation dialog, and a positive result
 * queues a DeleteCSContactRequest and shows a progress view. doHandleUpdate then either closes the
 * screen or shows an error toast. The edit menu item opens CSIntegrationEditContactFragment, and
 * both edit and delete depend on the write permission checked by isReadOnlyAccount.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.EmergencyContactsPasscodePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteCSContactRequest;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCSContactResponse;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public class CSIntegrationViewContactFragment extends AlarmFragment {
    private RelativeLayout mDeleteProgressBar;
    private LinearLayout mPhoneNumbersLayout;
    private TextView mContactNameText;
    private EditText mVerbalPasscodeText;
    private TextView mPasscodeInfoText;
    private TextView mLabelPasscode;
    private TextInputLayout mVerbalPasscodeLayout;
    /**
     * Cached contact list response, loaded again on each onStart. It stays null when nothing is
     * cached, so getPhoneNumberRow and showDeleteMenuButton both check it before use.
     */
    private GetCSContactListResponse mGetCSContactListResponse;

    /**
     * Comes only from the arguments under CS_CONTACT. If it is null, onStart leaves the name,
     * phone and passcode views unfilled.
     */
    private CSContact mCSContact;
    private ScrollView mScrollableContent;
    private Button mButtonDeleteContact;

    /**
     * Stores the contact under CS_CONTACT, and onCreateView reads it back from there, so callers
     * should create the fragment through this method.
     */
    public static CSIntegrationViewContactFragment newInstance(CSContact csContact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CS_CONTACT, csContact);
        CSIntegrationViewContactFragment fragment = new CSIntegrationViewContactFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.cs_integration_view_contact_main, container, false);

        mScrollableContent = v.findViewById(R.id.scrollable_content);

        mContactNameText = v.findViewById(R.id.contact_name);
        mPhoneNumbersLayout = v.findViewById(R.id.phone_numbers_layout);
        mLabelPasscode = v.findViewById(R.id.label_passcode);
        mVerbalPasscodeLayout = v.findViewById(R.id.verbal_passcode_layout);
        // Users without the emergency contacts passcode permission get no toggle to reveal the
        // passcode text.
        mVerbalPasscodeLayout.setPasswordVisibilityToggleEnabled(hasPasscodePermissions());

        mVerbalPasscodeText = v.findViewById(R.id.verbal_passcode_text);
        mPasscodeInfoText = v.findViewById(R.id.passcode_info_text);

        mDeleteProgressBar = v.findViewById(R.id.progress_bar);

        mButtonDeleteContact = v.findViewById(R.id.btn_delete_contact);
        // This is the first visibility setting. For accounts that can write, onStart may hide the
        // button again when the contact count is not above the minimum.
        mButtonDeleteContact.setVisibility(isReadOnlyAccount() ? View.GONE : View.VISIBLE);
        // The click only asks for confirmation. The delete request is sent from onDialogFinished
        // once the dialog returns REQUEST_DELETE with a positive result.
        mButtonDeleteContact.setOnClickListener(view -> showFragmentDialog(createConfirmInDialog()));

        // The contact is read here, before onStart, because everything onStart fills depends on
        // it.
        Bundle b = getArguments();
        if (b != null) {
            mCSContact = b.getParcelable(CS_CONTACT);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCSContact != null) {
            mGetCSContactListResponse = getCachedResponse(GetCSContactListResponse.class);
            String contactName = String.format(Locale.US, "%1s %2s", mCSContact.getFirstName(), mCSContact.getLastName());
            setActionBarText(contactName);
            mContactNameText.setText(contactName);

            // Rows are cleared first, so returning to the fragment rebuilds the list instead of
            // adding a second copy of every number.
            mPhoneNumbersLayout.removeAllViews();
            ArrayList<CSContactPhoneNumber> phoneNumbers = mCSContact.getPhoneNumbers();
            if (phoneNumbers != null) {
                for (int index = 0; index < phoneNumbers.size(); index++) {
                    // Row labels start at 1, so the first phone number is labelled "1" and the
                    // third "3".
                    mPhoneNumbersLayout.addView(getPhoneNumberRow(mCSContact.getPhoneNumbers().get(index), index + 1));
                }
            }

            // Without a cached list response, delete visibility stays as onCreateView set it and
            // the passcode views keep their layout defaults.
            if (mGetCSContactListResponse != null) {
                if (!isReadOnlyAccount()) {
                    // Read-only accounts keep the button GONE from onCreateView. Other accounts
                    // see it only when showDeleteMenuButton allows it.
                    mButtonDeleteContact.setVisibility(showDeleteMenuButton() ? View.VISIBLE : View.GONE);
                }
                updateVerbalPasscodeViews(mGetCSContactListResponse.canEditDeletePasscodeForContacts());
            }
        }

    }

    /**
     * Inflates the row against mPhoneNumbersLayout only for layout params (attachToRoot is false).
     * The caller in onStart adds the row itself.
     */
    private View getPhoneNumberRow(CSContactPhoneNumber phoneNumber, int index) {
        View row = LayoutInflater.from(getAlarmActivity()).inflate(R.layout.cs_contact_view_phone_number_row, this.mPhoneNumbersLayout, false);
        TextView orderNumberText = row.findViewById(R.id.order_number);
        TextView phoneTypeText = row.findViewById(R.id.phone_type);
        TextView phoneNumberText = row.findViewById(R.id.phone_number);

        orderNumberText.setText(String.format("%1s", index));

        // A type label is shown only when the response lists supported phone types. Otherwise the
        // type view is hidden and only the order and number remain.
        if (mGetCSContactListResponse != null && mGetCSContactListResponse.getSupportedPhoneNumberTypes().size() > 0) {
            phoneTypeText.setText(mGetCSContactListResponse.getSupportedPhoneTypeDescription(phoneNumber.getPhoneNumberType()));
        } else {
            phoneTypeText.setVisibility(View.GONE);
        }

        phoneNumberText.setText(phoneNumber.getPhoneNumber());

        return row;
    }

    private boolean isReadOnlyAccount() {
        // An account counts as read-only when it lacks the permission checked by
        // UseAutomatedProviderWritePermissionChecker. This result decides the delete button, the
        // edit item and prepareOptionsMenu.
        return !hasSufficientPermissions(new UseAutomatedProviderWritePermissionChecker());
    }

    @Override
    public boolean isUpdateRelevant(String modelTag) {
        // Only updates from DeleteCSContactRequest reach doHandleUpdate.
        return DeleteCSContactRequest.class.getCanonicalName().equals(modelTag);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle bundle) {
        // The progress view is hidden before the result is checked, so the content comes back on
        // failure as well as success.
        showHideProgressBar(false);

        if (response instanceof DeleteCSContactResponse) {
            DeleteCSContactResponse deleteCSContactResponse = (DeleteCSContactResponse) response;
            // Success closes the screen. Failure shows the server's message when there is one, and
            // cs_error_while_saving otherwise.
            if (deleteCSContactResponse.isSuccess()) {
                finishFragment();
            } else if (!StringUtils.isNullOrEmpty(deleteCSContactResponse.getErrorMessage())) {
                showToastFromBackground(deleteCSContactResponse.getErrorMessage());
            } else {
                showToastFromBackground(R.string.cs_error_while_saving);
            }
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.emergency_contacts);
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public void prepareOptionsMenu(Menu menu) {
        MenuItem editMenuItem = menu.findItem(EDIT_BUTTON_ACTION);
        if (editMenuItem != null) {
            // Hides the edit item again when permissions change after the menu was built.
            editMenuItem.setVisible(!isReadOnlyAccount());
        }
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The edit item is added only for accounts with write permission.
        if (!isReadOnlyAccount()) {
            View v = addStringMenuItem(menu, EDIT_BUTTON_ACTION, R.string.edit).getActionView();
            v.setOnClickListener(view->{
                // The contact is read when the item is clicked, not when the menu is built.
                CSContact csContact = CSIntegrationViewContactFragment.this.mCSContact;
                boolean isForEnhancedCallVerification = CSIntegrationViewContactFragment.this.mCSContact.isForEnhancedCallVerification();
                startNewFragment(CSIntegrationEditContactFragment.newInstance(csContact, isForEnhancedCallVerification), true);
            });
        }
    }

    /**
     * Example: if the contact is for enhanced call verification, the list holds 3 such contacts
     * and the minimum is 2, then 3 > 2 and the button shows. With 2 such contacts it stays hidden.
     * A missing cached response always hides it.
     */
    private boolean showDeleteMenuButton() {
        boolean showMenuButton;
        if (mGetCSContactListResponse == null) {
            return false;
        }

        if (mCSContact.isForEnhancedCallVerification()) {
            // Counts only the contacts flagged for enhanced call verification, using a Kotlin
            // filter, and compares that count to their own minimum.
            showMenuButton = CollectionsKt.filter(mGetCSContactListResponse.getContacts(), CSContact::isForEnhancedCallVerification).size()
                    > mGetCSContactListResponse.getMinNumberOfEnhancedCallVerificationContacts();
        } else {
            // For a regular contact, every contact in the list counts against the emergency
            // contact minimum, including the enhanced call verification ones.
            showMenuButton = mGetCSContactListResponse.getContacts().size() > mGetCSContactListResponse.getMinAllowedNumOfEmergencyContacts();
        }

        return showMenuButton;
    }

    private AlarmDialogFragmentNew createConfirmInDialog() {
        // Links the dialog result to this fragment with REQUEST_DELETE, which is how
        // onDialogFinished recognises the delete confirmation.
        AlarmDialogFragmentNew.Builder dialogBuilder = new AlarmDialogFragmentNew.Builder(this, REQUEST_DELETE);

        dialogBuilder.title(R.string.cs_delete_contact_title_text);
        dialogBuilder.message(R.string.cs_delete_contact_text);

        dialogBuilder.positiveButton(R.string.yes);
        dialogBuilder.negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);

        return dialogBuilder.build();
    }

    /**
     * Switches between the scrollable content with its delete button and the delete progress view.
     * Only one of them is visible at a time.
     */
    private void showHideProgressBar(boolean show) {
        mScrollableContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mButtonDeleteContact.setVisibility(show ? View.GONE : View.VISIBLE);
        mDeleteProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // result code 1: positive button
        if (requestCode == REQUEST_DELETE && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            // The request identifies the contact by the selected customer id and the contact's id.
            // Its result returns through doHandleUpdate.
            DeleteCSContactRequest deleteCSContactRequest = new DeleteCSContactRequest(getSelectedCustomerId(), this.mCSContact.getContactId());
            deleteCSContactRequest.setListener(new BaseModelRequestListener<>(deleteCSContactRequest, getAlarmApplication()));
            new RequestProcessor().queueRequest(deleteCSContactRequest);
            showHideProgressBar(true);
            // Menu buttons are hidden while the delete is pending, so edit cannot be started on a
            // contact that is being removed.
            hideButtonsFromMenu();
        }
    }

    /**
     * Has three outcomes. If shouldBeVisible is false, the whole passcode section is hidden. If a
     * passcode is set, it is shown with a green check icon. If not, an explanatory text appears
     * without an icon, and its wording depends on the passcode permission.
     */
    private void updateVerbalPasscodeViews(boolean shouldBeVisible) {
        if (shouldBeVisible) {
            String passcode = mCSContact.getPasscode();
            mLabelPasscode.setVisibility(View.VISIBLE);
            mPasscodeInfoText.setVisibility(View.VISIBLE);
            // The passcode field appears only when the contact is flagged as having a passcode and
            // the passcode string is non-empty.
            if (mCSContact.isPasscodeSet() && !StringUtils.isNullOrEmpty(passcode)) {
                mVerbalPasscodeLayout.setVisibility(View.VISIBLE);
                mVerbalPasscodeText.setText(passcode);
                mPasscodeInfoText.setText(getString(R.string.cs_individual_passcode));
                Drawable icnCircleCheckO = ContextCompat.getDrawable(mPasscodeInfoText.getContext(), R.drawable.icn_circle_check_o);
                if (icnCircleCheckO != null) {
                    // mutate gives this drawable its own state, so the green tint does not change
                    // other uses of the same icon resource.
                    Drawable wrappedDrawable = DrawableCompat.wrap(icnCircleCheckO).mutate();
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(mPasscodeInfoText.getContext(), R.color.green));
                    DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
                    mPasscodeInfoText.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
                }
            } else {
                // Removes any check icon left from an earlier bind in which a passcode was shown.
                mPasscodeInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (hasPasscodePermissions()) {
                    mPasscodeInfoText.setText(getString(R.string.cs_emergency_contacts_separate_text));
                } else {
                    mPasscodeInfoText.setText(getString(R.string.cs_emergency_contacts_no_passcode_text));
                }
            }
        } else {
            mLabelPasscode.setVisibility(View.GONE);
            mVerbalPasscodeLayout.setVisibility(View.GONE);
            mPasscodeInfoText.setVisibility(View.GONE);
        }
    }

    private boolean hasPasscodePermissions() {
        return hasSufficientPermissions(new EmergencyContactsPasscodePermissionsChecker());
    }

    // Menu item actions
    private static final int EDIT_BUTTON_ACTION = Menu.FIRST;

    // Bundle args
    private static final String CS_CONTACT = "CS_CONTACT_VIEW";
    /**
     * Request code shared by createConfirmInDialog and onDialogFinished to identify the delete
     * confirmation.
     */
    private static final int REQUEST_DELETE = 0;
}
