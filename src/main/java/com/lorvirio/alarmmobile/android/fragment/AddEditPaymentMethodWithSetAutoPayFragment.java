/*
 * Hosts a two-page screen for entering a credit card or bank account payment method, with a radio
 * group and a ViewPager kept in step, and acts as the view for a presenter that saves the method
 * and handles auto-pay. Checking a radio button moves the pager, and each page selection checks
 * the matching button and reports to the presenter, along with a flag that marks selections
 * started by selectTab. The page fragments are reached only through references set by the register
 * and unregister methods, so validation messages, switch updates and input reads all go through
 * them. Dialogs carry request codes that onDialogFinished routes back to the presenter or to the
 * pages, and the construction arguments supply the title, billing summary and user action.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayClient;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

public class AddEditPaymentMethodWithSetAutoPayFragment
    extends AlarmMvpFragment<AddEditPaymentMethodWithSetAutoPayClient, AddEditPaymentMethodWithSetAutoPayView, AddEditPaymentMethodWithSetAutoPayPresenter>
    implements AddEditPaymentMethodWithSetAutoPayView {
    private FragmentAdapter mFragmentAdapter;
    private ViewPager mViewPager;

    private RadioGroup mRadioGroup;
    /**
     * Set by selectTab just before a programmatic move to the bank account page, and reset to
     * false after the next onPageSelected, so the presenter can tell that one selection apart from
     * the user's own.
     */
    private boolean mPageWasSelectedProgrammatically;

    /**
     * Null until registerBankAccountChildView runs and again after unregisterBankAccountChildView;
     * every bank account show, hide and switch helper below goes through it.
     */
    private BankAccountWithSetAutoPayPageFragment mBankAccountFragment;
    private CreditCardWithSetAutoPayPageFragment mCreditCardFragment;

    /**
     * Stores the title resource, billing summary and user action under the keys that
     * getTitleResource, getBillingSummary and getUserAction read back.
     */
    public static AddEditPaymentMethodWithSetAutoPayFragment newInstance(int titleResource, GetBillingSummaryResponse billingSummaryResponse, int userAction) {
        Bundle args = new Bundle();
        args.putInt("title", titleResource);
        args.putParcelable("billing_summary", billingSummaryResponse);
        args.putInt("user_action", userAction);
        AddEditPaymentMethodWithSetAutoPayFragment addEditPaymentMethodFragment = new AddEditPaymentMethodWithSetAutoPayFragment();
        addEditPaymentMethodFragment.setArguments(args);
        return addEditPaymentMethodFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.add_edit_pay_method_with_set_auto_pay_fragment, container, false);

        mRadioGroup = view.findViewById(R.id.payment_type_radio_group);
        mViewPager = view.findViewById(R.id.view_pager);
        // Uses the child fragment manager, so the two pages are nested in this fragment rather
        // than in the activity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);

        // Checking a button moves the pager, and the pager's listener then checks the button back;
        // this is why onPageSelected tests isChecked first.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Page 0 is the credit card page, page 1 the bank account page
                if (checkedId == R.id.bank_acc_radio_button) {
                    mViewPager.setCurrentItem(1);
                } else if (checkedId == R.id.credit_card_radio_button) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Needs the radio group's children to be in page order, so child 0 is the credit
                // card button and child 1 the bank account button.
                RadioButton currentButton = (RadioButton) mRadioGroup.getChildAt(position);

                // The guard avoids firing onCheckedChanged again when the radio group already
                // caused this selection; after a swipe it checks the button, which calls
                // setCurrentItem for the page already shown.
                if (!currentButton.isChecked()) {
                    currentButton.setChecked(true);
                }

                // The flag is passed and then cleared, so it covers only the one selection that
                // selectTab set off.
                getPresenter().pageSelected(position, mPageWasSelectedProgrammatically);
                mPageWasSelectedProgrammatically = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    @Override
    public int getTitleResource() {
        return getArguments().getInt("title");
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean handleBackArrow() {
        // Both the toolbar arrow and the back button defer to the presenter, and its result is
        // returned unchanged.
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean hasActionBarShadow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean handleBackButton() {
        return getPresenter().handleBackButton();
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds one check-glyph save item at Menu.FIRST; each tap sends the currently selected
        // customer id to the presenter.
        initializeMenuGlyphButton(menu, Menu.FIRST, R.string.billing_save, R.string.billing_save, GlyphConstants.CHECK, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().saveMenuButtonClicked(getSelectedCustomerId());
            }
        });
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary() {
        return getArguments().getParcelable("billing_summary");
    }

    @Override
    public Bundle getNewPaymentMethod() {
        Bundle result;
        // The type comes from a new page instance that the adapter builds for the current
        // position, while the input is read from the registered page of that type; a type other
        // than 0 or 1 gives an empty Bundle.
        int paymentMethodType =
                ((PaymentMethodPageFragment) mFragmentAdapter.getItem(mViewPager.getCurrentItem())).getPaymentMethodTypeEnum();

        // Payment method type 0 is a bank account, 1 a credit card
        if (paymentMethodType == 0) {
            result = getBankAccountPageFragment().getPaymentMethodInput();
        } else if (paymentMethodType == 1) {
            result = getCreditCardPageFragment().getPaymentMethodInput();
        } else {
            result = new Bundle();
        }
        return result;
    }

    @Override
    public void showBankAccountNicknameIsEmpty() {
        getBankAccountPageFragment().showEmptyNickname();
    }

    @Override
    public void showBankAccountAccountHolderIsEmpty() {
        getBankAccountPageFragment().showEmptyAccountHolder();
    }

    @Override
    public void showBankAccountRoutingNumberIsEmpty() {
        getBankAccountPageFragment().showEmptyRoutingNumber();
    }

    @Override
    public void showBankAccountAccountNumberIsEmpty() {
        getBankAccountPageFragment().showEmptyAccountNumber();
    }

    @Override
    public void showBankAccountRoutingNumberIsInvalid() {
        getBankAccountPageFragment().showInvalidRoutingNumber();
    }

    @Override
    public void showBankAccountRoutingNumbersDontMatch() {
        getBankAccountPageFragment().showRoutingNumbersDontMatch();
    }

    @Override
    public void showBankAccountAccountNumbersDontMatch() {
        getBankAccountPageFragment().showAccountNumbersDontMatch();
    }

    @Override
    public void showCreditCardNicknameIsEmpty() {
        getCreditCardPageFragment().showEmptyNickname();
    }

    @Override
    public void showEmptyCreditCardNameOnCardIsEmpty() {
        getCreditCardPageFragment().showEmptyNameOnCard();
    }

    @Override
    public void showCreditCardIsInvalid() {
        getCreditCardPageFragment().showInvalidCreditCard();
    }

    @Override
    public void hideAllInvalidInputMessages() {
        // Clears messages on both pages, so both must be registered when this runs.
        getBankAccountPageFragment().hideInvalidInputMessages();
        getCreditCardPageFragment().hideInvalidInputMessages();
    }

    @Override
    public void displayAddEditPaymentMethodAndSetAutoPaySucceeded() {
        // Flags the billing summary for a refresh and closes this screen;
        // displayAddEditPaymentMethodSucceeded does the same.
        notifyBillingSummaryDataChanged();
        goToViewPaymentFragment();
    }

    @Override
    public void displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(String errorMessage) {
        // The payment method was saved, so the summary is still flagged and the screen closed
        // before the auto-pay error is shown.
        notifyBillingSummaryDataChanged();
        finishFragment();
        showGenericFragmentDialog(errorMessage);
    }

    @Override
    public void displayAddEditPaymentMethodAndSetAutoPayFailed(String errorMessage) {
        // When both steps fail, the screen stays open and only the error dialog is shown.
        showGenericFragmentDialog(errorMessage);
    }

    @Override
    public void displayAddEditPaymentMethodFailed(String errorMessage) {
        showGenericFragmentDialog(errorMessage);
    }

    @Override
    public void displayAddEditPaymentMethodSucceeded() {
        notifyBillingSummaryDataChanged();
        goToViewPaymentFragment();
    }

    @Override
    public boolean autoPaySwitchTouched(boolean isChecked, int paymentMethodType) {
        // The type stored here under payment_method_type is what handleErrorFromServer and the
        // terms dialog result read back to find the page whose switch they restore.
        Bundle paymentMethod = new Bundle();
        paymentMethod.putInt("payment_method_type", paymentMethodType);

        return getPresenter().autoPaySwitchTouched(getSelectedCustomerId(), isChecked, paymentMethodType, paymentMethod);
    }

    @Override
    public void setAutoPaySwitchEnabled(boolean isEnabled, int billingPaymentMethodIndex) {
        if (billingPaymentMethodIndex == 0) {
            getBankAccountPageFragment().setAutoPaySwitchEnabled(isEnabled);
        } else if (billingPaymentMethodIndex == 1) {
            getCreditCardPageFragment().setAutoPaySwitchEnabled(isEnabled);
        }
    }

    @Override
    public void showTermsAndConditionsDialog(String authorizationTermsText, Bundle paymentMethod) {
        // Request code 1 sends the result to the terms branch of onDialogFinished, which expects
        // the payment method back in the extra_args bundle.
        showFragmentDialog(DialogFactory.buildTermsAndConditionsDialog(this, 1, authorizationTermsText, paymentMethod));
    }

    @Override
    public void handleErrorFromServer(String errorMessage, Bundle args) {
        // Shows the message and re-enables the auto-pay switch of the page named by
        // payment_method_type; any other type gets only the toast.
        showToastFromBackground(errorMessage);
        int billingPaymentMethodType = args.getInt("payment_method_type");

        if (billingPaymentMethodType == 0) {
            getBankAccountPageFragment().setAutoPaySwitchEnabled(true);
        } else if (billingPaymentMethodType == 1) {
            getCreditCardPageFragment().setAutoPaySwitchEnabled(true);
        }
    }

    @Override
    public void showReplacePaymentMethodDialog(Bundle paymentMethod) {
        // Request code 2: a positive answer sends the payment method back to the presenter to
        // replace the existing one.
        showFragmentDialog(DialogFactory.buildReplacePaymentMethodDialog(this, 2, paymentMethod));
    }

    @Override
    public void showOnePaymentMethodOnlyDialog() {
        showFragmentDialog(DialogFactory.buildOnePaymentMethodOnlyDialog(this));
    }

    @Override
    public void showUnSavedChangesDialog() {
        // Request code 3: a positive answer leaves the screen through the activity's back
        // handling.
        showFragmentDialog(DialogFactory.buildUnsavedChangesDialog(this, 3));
    }

    @Override
    public void showProgressDialog() {
        showFragmentDialog(DialogFactory.buildEmptyProgressDialog(this));
    }

    @Override
    public void dismissActiveProgressDialog() {
        dismissActiveDialog();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Computed once; the replace and unsaved-changes cases act only on a positive result,
        // while the terms case acts on either result.
        final boolean POSITIVE_BUTTON_WAS_CLICKED = resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE;
        final Bundle args;
        // Request codes: 1 terms and conditions, 2 replace payment method, 3 unsaved changes
        switch (requestCode) {
            case 2:
                if (POSITIVE_BUTTON_WAS_CLICKED) {
                    args = data.getExtras().getBundle("extra_args");
                    getPresenter().replacePaymentMethodButtonClicked(getSelectedCustomerId(), args);
                }
                break;
            case 3:
                if (POSITIVE_BUTTON_WAS_CLICKED) {
                    getAlarmActivity().onBackPressed();
                }
                break;
            case 1:
                // Whatever button closed the terms dialog, the switch is re-enabled and stays
                // checked only on a positive result; declining for payment_method_type 0 leaves
                // the bank account switch unchecked and enabled.
                args = data.getExtras().getBundle("extra_args");
                int billingPaymentMethodType = args.getInt("payment_method_type");

                if (billingPaymentMethodType == 0) {
                    getBankAccountPageFragment().setAutoPaySwitchChecked(POSITIVE_BUTTON_WAS_CLICKED);
                    getBankAccountPageFragment().setAutoPaySwitchEnabled(true);
                } else if (billingPaymentMethodType == 1) {
                    getCreditCardPageFragment().setAutoPaySwitchChecked(POSITIVE_BUTTON_WAS_CLICKED);
                    getCreditCardPageFragment().setAutoPaySwitchEnabled(true);
                }
                break;
        }
    }

    @Override
    public int getUserAction() {
        return getArguments().getInt("user_action");
    }

    /**
     * tabIndex is a radio child index, which matches the page index; checking the button moves the
     * pager through the radio listener.
     */
    @Override
    public void selectTab(int tabIndex) {
        // Marks the resulting page selection of the bank account page as programmatic
        if (tabIndex == 1 && mViewPager.getCurrentItem() != 1) {
            // Skipped when page 1 is already shown, because checking its button then fires no page
            // selection and the flag would stay set into the next real one.
            mPageWasSelectedProgrammatically = true;
        }

        ((RadioButton) mRadioGroup.getChildAt(tabIndex)).setChecked(true);
    }

    /**
     * Keeps the page so that later view calls can reach it; the matching unregister method sets it
     * back to null.
     */
    @Override
    public void registerBankAccountChildView(BankAccountWithSetAutoPayPageFragment client) {
        mBankAccountFragment = client;
    }

    @Override
    public void registerCreditCardChildView(CreditCardWithSetAutoPayPageFragment client) {
        mCreditCardFragment = client;
    }

    @Override
    public void unregisterBankAccountChildView() {
        mBankAccountFragment = null;
    }

    @Override
    public void unregisterCreditCardView() {
        mCreditCardFragment = null;
    }

    private void goToViewPaymentFragment() {
        // Returning to the payment view is done only by finishing this fragment.
        finishFragment();
    }

    private void notifyBillingSummaryDataChanged() {

        // Looks the summary up by its canonical class name as tag; the instanceof test also
        // rejects null, so nothing happens when it is not found.
        Fragment fragment = getAlarmActivity().getFragmentByTag(BillingSummaryFragment.class.getCanonicalName());

        if (fragment instanceof BillingSummaryFragment) {
            // Writes into the summary fragment's own arguments Bundle in place, so that fragment
            // sees the flag through getArguments.
            fragment.getArguments().putBoolean("returning_from_back_stack", true);
        }
    }

    @NonNull
    @Override
    public AddEditPaymentMethodWithSetAutoPayPresenter createPresenter() {
        // Each call builds a new presenter with its own MultiSystemAccessManager and
        // RequestProcessor.
        return new AddEditPaymentMethodWithSetAutoPayPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new
                RequestProcessor());
    }

    /**
     * Returns null before the page registers or after it unregisters.
     */
    private BankAccountWithSetAutoPayPageFragment getBankAccountPageFragment() {
        return mBankAccountFragment;
    }

    private CreditCardWithSetAutoPayPageFragment getCreditCardPageFragment() {
        return mCreditCardFragment;
    }

    /**
     * Builds a new page on each getItem call; FragmentPagerAdapter calls it only when it has no
     * fragment for that position, but getNewPaymentMethod also calls it directly.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CreditCardWithSetAutoPayPageFragment();
                case 1:
                    return new BankAccountWithSetAutoPayPageFragment();
                // Cannot be reached through the pager because getCount is 2; any other position
                // falls back to a credit card page.
                default:
                    return new CreditCardWithSetAutoPayPageFragment();
            }
        }

        @Override public int getCount() {
            return 2;
        }
    }
}
