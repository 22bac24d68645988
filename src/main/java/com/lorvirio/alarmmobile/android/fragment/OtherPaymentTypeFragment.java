/*
 * Lets the user enter a new payment method on one of two pager pages: credit card at position 0
 * and bank account at position 1. A radio group and the pager are kept in step in both directions.
 * The billing summary and the amount to pay travel in the argument Bundle set by newInstance and
 * are read back when asked for. The child pages register and unregister themselves through the
 * view interface. This fragment passes the presenter's validation messages and input requests on
 * to the registered page that applies, and startNextView opens the verification screen.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.presenter.billing.OtherPaymentTypePresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.OtherPaymentTypePresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

public class OtherPaymentTypeFragment extends AlarmMvpFragment<AlarmNoClient, OtherPaymentTypeView, OtherPaymentTypePresenter> implements OtherPaymentTypeView {
    private static final String BILLING_SUMMARY_KEY = "billing_summary";
    private static final String AMOUNT_TO_PAY_KEY = "amount_to_pay";

    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private FragmentAdapter mFragmentAdapter;

    /**
     * Set only by the register methods and reset to null by the unregister methods. Until the
     * matching page registers, every call that goes through getBankAccountPageFragment or
     * getCreditCardPageFragment has no page to reach.
     */
    private BankAccountPageFragment mBankAccountFragment;
    private CreditCardPageFragment mCreditCardFragment;
    /**
     * Serves a fixed two-page set. FragmentPagerAdapter calls getItem only when it has no fragment
     * yet for a position, but a direct call from this class always constructs a new page.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            PaymentMethodPageFragment fragment;
            // Position 1 gives the bank page, and 0 or any other value falls to the credit card
            // page. This matches the radio listener below.
            switch (position){
                case 1:
                    fragment = new BankAccountPageFragment();
                    break;
                default:
                    fragment = new CreditCardPageFragment();
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * Arguments go in here because getBillingSummary and getAmountToPay read them back later. A
     * fragment made without this factory has no arguments Bundle to read from.
     */
    public static OtherPaymentTypeFragment newInstance(GetBillingSummaryResponse billingSummaryResponse, String amountToPay) {
        OtherPaymentTypeFragment fragment = new OtherPaymentTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable(BILLING_SUMMARY_KEY, billingSummaryResponse);
        args.putString(AMOUNT_TO_PAY_KEY, amountToPay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_title_payment_type;
    }

    @Override
    public boolean hasTitle() {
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

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.other_payment_type_fragment, container, false);

        mRadioGroup = view.findViewById(R.id.payment_type_radio_group);
        mViewPager = view.findViewById(R.id.view_pager);
        // Uses the child fragment manager so the pages are nested under this fragment rather than
        // its activity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mFragmentAdapter);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // The bank button selects page 1 and the credit card button selects page 0. Any
                // other id leaves the pager where it is.
                if (checkedId == R.id.bank_acc_radio_button){
                    mViewPager.setCurrentItem(1);
                }
                else if (checkedId == R.id.credit_card_radio_button){
                    mViewPager.setCurrentItem(0);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Assumes the radio group's children follow page order, with child 0 the credit
                // card button and child 1 the bank button. The isChecked guard skips setChecked
                // when a radio check already caused this page change, so the two listeners do not
                // keep setting each other.
                final RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position);
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while the view still exists, before the superclass tears it down.
        super.hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public OtherPaymentTypePresenter createPresenter() {
        return new OtherPaymentTypePresenterImpl(getAlarmApplication());
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary() {
        return getArguments().getParcelable(BILLING_SUMMARY_KEY);
    }

    @Override
    public Bundle getNewPaymentMethod() {
        // getItem builds a fresh page object here, not the one on screen. Only its type number is
        // read, and that number picks which registered page supplies the input.
        final int currentItem = mViewPager.getCurrentItem();
        final PaymentMethodPageFragment fragment = (PaymentMethodPageFragment) mFragmentAdapter.getItem(currentItem);

        final int PaymentMethodType = fragment.getPaymentMethodTypeEnum();
        // Type numbers differ from page positions: 0 means bank and 1 means credit card. For
        // example, on page 1 a new BankAccountPageFragment is built, and if it reports 0 the
        // registered bank page's input Bundle is returned. Any other value gives an empty Bundle.
        if (PaymentMethodType == 0){
            return getBankAccountPageFragment().getPaymentMethodInput();
        }
        if (PaymentMethodType == 1){
            return getCreditCardPageFragment().getPaymentMethodInput();
        }
        else {
            return new Bundle();
        }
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
        // Reaches both pages in turn, so both must be registered at this point.
        getBankAccountPageFragment().hideInvalidInputMessages();
        getCreditCardPageFragment().hideInvalidInputMessages();
    }

    @Override
    public void startNextView(final GetBillingSummaryResponse billingSummaryResponse, final PaymentMethodInfo newPaymentMethod, final String amountToPay) {
        startNewFragment(PaymentVerificationFragment.newInstance(billingSummaryResponse, newPaymentMethod, amountToPay), true);
    }

    @Override
    public void registerBankAccountChildView(final BankAccountPageFragment bankAccountPageFragment) {
        mBankAccountFragment = bankAccountPageFragment;
    }

    @Override
    public void registerCreditCardChildView(final CreditCardPageFragment creditCardPageFragment) {
        mCreditCardFragment = creditCardPageFragment;
    }

    @Override
    public void unregisterBankAccountChildView() {
        mBankAccountFragment = null;
    }

    @Override
    public void unregisterCreditCardView() {
        mCreditCardFragment = null;
    }

    @Override
    public void continueWithBankAccount() {
        // Makes the same presenter call as continueWithCreditCard. Which page pressed continue is
        // not passed along, so the current pager page is all that tells the two apart.
        getPresenter().continueButtonClicked();
    }

    @Override
    public void continueWithCreditCard() {
        getPresenter().continueButtonClicked();
    }

    @Override
    public String getAmountToPay() {
        return getArguments().getString(AMOUNT_TO_PAY_KEY);
    }

    /**
     * Returns the page last registered, or null if none is registered or it has since
     * unregistered.
     */
    private BankAccountPageFragment getBankAccountPageFragment(){
        return mBankAccountFragment;
    }

    private CreditCardPageFragment getCreditCardPageFragment(){
        return mCreditCardFragment;
    }

}
