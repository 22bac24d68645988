/*
 * Shows one phone number field for each required number for the selected customer and hands user
 * actions to a presenter, acting as the view in an MVP trio. onStart gives the presenter the
 * customer id. The presenter then drives the screen back through the view methods:
 * setupPhoneNumberInputs builds the fields, showHideProgressBar swaps the content and the spinner,
 * and the error and toast methods report the outcome. The back button, the back arrow and
 * navigation reselect all pass the current field texts to the presenter and return its answer.
 * Accounts without write permission get read-only fields and no done button.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.csintegration.views.PhoneNumberInputLayout;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;

public class CSLocationPhoneNumberFragment extends AlarmMvpFragment<CSLocationPhoneNumberClient, CSLocationPhoneNumberView, CSLocationPhoneNumberPresenter>
        implements CSLocationPhoneNumberView
{
    /**
     * Marks the unsaved-changes dialog, so onDialogFinished can tell its result apart from other
     * dialogs.
     */
    private static final int CANCEL_WARNING_DIALOG_REQUEST_CODE = 1;
    /**
     * This is the menu item id of the done (check) button. initOptionsMenu creates the item under
     * this id, and prepareOptionsMenu looks it up by the same id.
     */
    private static final int READ_ONLY_MENU_ITEM = 1;

    private ScrollView mMainScrollView;
    private LinearLayout mMainContentLayout;
    private ProgressBar mProgressBar;
    private TextView mPhoneErrorText;
    /**
     * Holds one entry per shown field, in display order. Index i is the same position that
     * setErrorForInput and setErrorEnabled use, and the same index in the list from
     * getPhoneNumbersFromUI.
     */
    private ArrayList<PhoneNumberInputLayout> mListOfPhoneNumberLayouts;
    private TextView mInstructionsText;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.cs_location_phone_number, container, false);

        mMainScrollView = (ScrollView) view.findViewById(R.id.main_scroll_view);
        mMainContentLayout = (LinearLayout) view.findViewById(R.id.main_content);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mPhoneErrorText = (TextView) view.findViewById(R.id.numbers_error_text);
        mInstructionsText = (TextView) view.findViewById(R.id.instructions_text);
        // The list starts empty, so the back handlers and onSaveInstanceState can read it before
        // the presenter has built any fields.
        mListOfPhoneNumberLayouts = new ArrayList<>();

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The call sits in onStart, so the presenter gets the customer id every time the fragment
        // starts again, not only when the view is created.
        getPresenter().onStartCalled(getSelectedCustomerId());
    }

    @Override
    public boolean handleBackArrow()
    {
        // The presenter compares the current texts with what it holds, and its boolean answer is
        // returned unchanged to the host.
        return getPresenter().shouldShowChangesLostWarningDialog(getPhoneNumbersFromUI());
    }

    @Override
    public boolean handleBackButton()
    {
        // This runs the same check as the back arrow, so both ways out warn the same way.
        return getPresenter().shouldShowChangesLostWarningDialog(getPhoneNumbersFromUI());
    }

    @Override
    public boolean handleNavigationReselected()
    {
        return getPresenter().shouldShowChangesLostWarningDialog(getPhoneNumbersFromUI());
    }

    @Override
    public void showChangesLostWarningDialog()
    {
        AlarmDialogFragmentNew dialog = createWarningDialog();
        showFragmentDialog(dialog);
    }

    @Override
    public void showPhoneNumbersError(boolean visible, int minNumbers)
    {
        // The quantity selects the plural form, and the same number then fills any format
        // placeholder in that form.
        String errorText = String.format(getViewContext().getResources().getQuantityString(R.plurals.cs_min_phone_number_warning_text, minNumbers), minNumbers);
        mPhoneErrorText.setText(errorText);
        // The text is updated even when the view is being hidden, so it is already correct the
        // next time it is shown.
        mPhoneErrorText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleInstructionsText(int min)
    {
        // Unlike showPhoneNumbersError, there is no String.format here: min only chooses the
        // plural wording.
        String instructionsText = getViewContext().getResources().getQuantityString(R.plurals.cs_please_enter_phone_number, min);
        mInstructionsText.setText(instructionsText);
    }

    private AlarmDialogFragmentNew createWarningDialog()
    {
        // Passing this fragment and the request code routes the dialog's result back to
        // onDialogFinished with that code.
        return new AlarmDialogFragmentNew.Builder(this, CANCEL_WARNING_DIALOG_REQUEST_CODE)
                .message(R.string.scenes_save_changes_warning_text)
                .positiveButton(R.string.text_confirm)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent intent)
    {
        // A result code of 1 means the user confirmed leaving without saving
        if(requestCode == CANCEL_WARNING_DIALOG_REQUEST_CODE &&
                resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE)
        {
            // The user leaves without saving, and the typed texts are dropped.
            finishFragment();
        }
    }

    @Override
    public void prepareOptionsMenu(Menu menu)
    {
        // Read-only accounts never get the item from initOptionsMenu, so findItem would return
        // null for them. This guard matches the one in initOptionsMenu.
        if(!isReadOnlyAccount())
        {
            // Hides the done button while a server reply is pending, so the user cannot submit
            // again until it arrives.
            menu.findItem(READ_ONLY_MENU_ITEM).setVisible(!isFragmentWaitingResponseFromServer);
        }
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        if(!isReadOnlyAccount())
        {
            initializeMenuGlyphButton(menu, READ_ONLY_MENU_ITEM, R.string.scenes_done, R.string.scenes_done, GlyphConstants.CHECK, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The texts are read at the moment of the tap and sent with the customer id.
                    // The presenter decides what happens next.
                    getPresenter().saveAndSendPhoneNumbers(getPhoneNumbersFromUI(), getSelectedCustomerId());
                }
            });
        }
    }

    private ArrayList<String> getPhoneNumbersFromUI()
    {
        ArrayList<String> listOfStrings = new ArrayList<>();

        // Calling add(i, ...) on a list whose size is i just appends, so the strings keep the
        // order of the layouts.
        for(int i = 0; i < mListOfPhoneNumberLayouts.size(); i++)
        {
            listOfStrings.add(i, mListOfPhoneNumberLayouts.get(i).getText());
        }

        return listOfStrings;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Hands the latest edits to the presenter whenever the fragment's state is saved.
        getPresenter().updatePhoneNumbersFromUI(getPhoneNumbersFromUI());
    }

    @Override
    public void showHideProgressBar(boolean show)
    {
        // The content and the spinner are never shown together: show true hides the content and
        // shows the spinner, and show false does the opposite.
        mMainScrollView.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGenericError()
    {
        showToastFromBackground(R.string.cs_error_while_saving);
    }

    @Override
    public void showToast(String message)
    {
        showToastFromBackground(message);
    }

    @Override
    public void showSuccessToastAndFinishFragment()
    {
        // getString runs before finishFragment, while the fragment can still resolve its
        // resources.
        showToastFromBackground(getString(R.string.cs_phone_number_updated));
        finishFragment();
    }

    @Override
    public void showTheButtonsFromMenu()
    {
        showButtonsFromMenu();
    }

    @Override
    public void hideTheButtonsFromMenu()
    {
        hideButtonsFromMenu();
    }

    @Override
    public void hideTheKeyboard()
    {
        getAlarmActivity().hideKeyboard();
    }

    @Override
    public void setErrorForInput(int position, String errorText)
    {
        // position must be a valid index into the fields from the last setupPhoneNumberInputs
        // call; otherwise ArrayList.get throws IndexOutOfBoundsException.
        mListOfPhoneNumberLayouts.get(position).setError(errorText);
    }

    @Override
    public void setErrorEnabled(int position, boolean enabled)
    {
        mListOfPhoneNumberLayouts.get(position).setErrorEnabled(enabled);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Closes the soft keyboard whenever the fragment pauses, so it does not stay up over the
        // next screen.
        getAlarmActivity().hideKeyboard();
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public String getTitleString()
    {
        return getString(R.string.location_phone_number);
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public CSLocationPhoneNumberPresenter createPresenter()
    {
        // Each call builds a new presenter with its own MultiSystemAccessManager and
        // RequestProcessor.
        return new CSLocationPhoneNumberPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    public void setupPhoneNumberInputs(int minPhoneNumbers, ArrayList<String> phoneNumbers)
    {
            // Clearing the layout and replacing the list lets repeated calls swap out the fields
            // instead of stacking new ones on the old.
            mMainContentLayout.removeAllViews();
            mListOfPhoneNumberLayouts = new ArrayList<>();

            // Exactly minPhoneNumbers fields are built, so phoneNumbers needs at least that many
            // entries or get(i) throws; any extra entries are ignored. For example, min 2 with
            // ["x", ""] gives two fields, the first filled with x and the second left blank.
            for(int i = 0; i < minPhoneNumbers; i++)
            {
                PhoneNumberInputLayout phoneNumberInputLayout = new PhoneNumberInputLayout(getContext());
                if(isReadOnlyAccount())
                {
                    // Read-only is set on each field before any text is put in.
                    phoneNumberInputLayout.setIsReadOnly();
                }

                // An empty entry leaves the field untouched, and a null entry would throw a
                // NullPointerException here.
                if(!phoneNumbers.get(i).equals(""))
                {
                    phoneNumberInputLayout.setText(phoneNumbers.get(i));
                }

                mMainContentLayout.addView(phoneNumberInputLayout);
                mListOfPhoneNumberLayouts.add(phoneNumberInputLayout);
            }
    }

    private boolean isReadOnlyAccount()
    {
        // An account is read-only when it lacks the permission that
        // UseAutomatedProviderWritePermissionChecker checks.
        return !hasPermissions(new UseAutomatedProviderWritePermissionChecker());
    }
}
