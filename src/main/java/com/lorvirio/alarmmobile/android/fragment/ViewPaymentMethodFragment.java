/*
 * Shows one stored payment method, either a bank account or a credit card, from a billing summary,
 * and lets the user toggle auto-pay. The fragment is the passive view of an MVP trio. It forwards
 * switch touches, menu clicks, back presses and dialog results to the presenter. The presenter
 * calls back through the ViewPaymentMethodView methods to fill in text, set the switch, show
 * progress or terms dialogs, and open the edit screen. The summary is kept only in the fragment
 * arguments, so the fragment must be built through newInstance. onStart asks the presenter to fill
 * the views each time, after onCreateView has bound them.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.presenter.billing.ViewPaymentMethodClient;
import com.lorvirio.alarmmobile.android.presenter.billing.ViewPaymentMethodPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.ViewPaymentMethodPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

public class ViewPaymentMethodFragment
        extends AlarmMvpFragment<ViewPaymentMethodClient, ViewPaymentMethodView, ViewPaymentMethodPresenter>
        implements ViewPaymentMethodView {

    /**
     * Bundle key that newInstance writes and getBillingSummaryResponse reads; both sides must use
     * this same key.
     */
    private static final String ARG_BILLING_SUMMARY_RESPONSE = "billing_summary";

    /**
     * Request code attached to the terms dialog so onDialogFinished can recognise its result;
     * results with other codes fall through the switch and are ignored.
     */
    private static final int ATTACH_CREDIT_CARD_DIALOG_REQUEST = 1;

    /**
     * View references bound in onCreateView; presenter callbacks that write to them only work once
     * the view has been inflated.
     */
    private TextView mNicknameTextView;
    private TextView mAccountNumberTextView;
    private ImageView mBankAccountGlyph;
    private View mCreditCardLayout;
    private TextView mNameOnCreditCardTextView;
    private TextView mCreditCardExpDateTextView;
    private Switch mAutoPaySwitch;

    /**
     * Keeps the response in the arguments bundle rather than in a field, because the framework
     * restores arguments when it recreates the fragment.
     */
    public static ViewPaymentMethodFragment newInstance(GetBillingSummaryResponse billingSummaryResponse) {
        ViewPaymentMethodFragment toReturn = new ViewPaymentMethodFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_BILLING_SUMMARY_RESPONSE, billingSummaryResponse);
        toReturn.setArguments(args);

        return toReturn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.view_payment_method_fragment, container, false);

        mNicknameTextView = view.findViewById(R.id.view_payment_method_nickname_text);
        mAccountNumberTextView = view.findViewById(R.id.view_payment_method_number_text);
        mBankAccountGlyph = view.findViewById(R.id.view_payment_method_bank_glyph);
        mCreditCardLayout = view.findViewById(R.id.view_payment_method_credit_card_layout);
        mNameOnCreditCardTextView = view.findViewById(R.id.view_payment_method_name_on_credit_card_text);
        mCreditCardExpDateTextView = view.findViewById(R.id.view_payment_method_credit_card_exp_text);
        mAutoPaySwitch = view.findViewById(R.id.billing_auto_pay_toggle);

        // A touch listener rather than a checked-change listener, so the presenter sees the press
        // before the switch toggles and can decide whether to consume it.
        mAutoPaySwitch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN reaches the presenter; for every other action the listener
                // returns false and leaves the event to the switch itself.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                // isChecked is still the state from before this press; if the presenter returns
                // true the press is consumed, and the switch can then be changed only through
                // setAutoPaySwitchChecked.
                return getPresenter().autoPaySwitchTouched(
                        getSelectedCustomerId(), mAutoPaySwitch.isChecked());
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the views are filled again whenever this screen comes back to
        // the foreground, including after returning from the edit screen.
        getPresenter().updatePaymentMethodView();
    }

    @Override
    public boolean handleBackButton() {
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean handleBackArrow() {
        // The toolbar back arrow uses the same presenter handling as the hardware back button, so
        // both paths behave alike.
        return getPresenter().handleBackButton();
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_view_payment_method_title;
    }

    @Override
    public void initOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // One edit glyph at Menu.FIRST; its click goes to the presenter, which decides what
        // happens next.
        initializeMenuGlyphButton(
                menu,
                Menu.FIRST,
                R.string.billing_edit,
                R.string.billing_edit,
                GlyphConstants.EDIT,
                v -> getPresenter().editMenuButtonClicked());
    }

    @Override
    public GetBillingSummaryResponse getBillingSummaryResponse() {
        // Returns the object newInstance stored; the presenter pulls the summary through this
        // method instead of receiving it directly.
        return getArguments().getParcelable(ARG_BILLING_SUMMARY_RESPONSE);
    }

    @Override
    public void displayBankAccountInfo(String nickname, String bankAccountNumber) {
        mNicknameTextView.setText(nickname);
        mAccountNumberTextView.setText(bankAccountNumber);
        // The bank glyph is made visible only here, and nothing in this class hides it again.
        mBankAccountGlyph.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayCreditCardInfo(
            String nickname,
            String creditCardNumber,
            String nameOnCard,
            String expDate) {

        mNicknameTextView.setText(nickname);
        mAccountNumberTextView.setText(creditCardNumber);
        // Card-only details sit in a separate layout that becomes visible here, while the nickname
        // and number reuse the same text views as the bank account case.
        mCreditCardLayout.setVisibility(View.VISIBLE);
        mNameOnCreditCardTextView.setText(nameOnCard);
        mCreditCardExpDateTextView.setText(expDate);
    }

    @Override
    public void setAutoPaySwitchEnabled(boolean enabled) {
        mAutoPaySwitch.setEnabled(enabled);
    }

    @Override
    public void setAutoPaySwitchChecked(boolean checked) {
        mAutoPaySwitch.setChecked(checked);
    }

    @Override
    public void showAutoPayProgressDialog() {
        super.showFragmentDialog(DialogFactory.buildEmptyProgressDialog(this));
    }

    @Override
    public void showTermsAndConditionsDialog(String termsAndConditions) {
        // The dialog reports to this fragment under ATTACH_CREDIT_CARD_DIALOG_REQUEST, so its
        // outcome arrives in onDialogFinished; the empty Bundle carries no extra data.
        super.showFragmentDialog(
                DialogFactory.buildTermsAndConditionsDialog(this, ATTACH_CREDIT_CARD_DIALOG_REQUEST, termsAndConditions, new Bundle()));
    }

    @Override
    public void dismissAutoPayProgressDialog() {
        super.dismissActiveDialog();
    }

    @Override
    public void showErrorFromServer(String errorMessage) {
        super.showToastFromBackground(errorMessage);
    }


    @Override
    public void startNextView() {
        // Opens the add/edit payment screen with the edit title, handing it the same billing
        // summary this screen was built from.
        super.startNewFragment(
                AddEditPaymentMethodWithSetAutoPayFragment.newInstance(
                        R.string.billing_title_edit_payment,
                        getBillingSummaryResponse(),
                        2),
                true);
    }

    @Override
    public ViewPaymentMethodPresenter createPresenter() {
        // The presenter is built from the application-wide instance, not from this fragment's
        // context.
        return new ViewPaymentMethodPresenterImpl(AlarmMobile.getApplicationInstance());
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ATTACH_CREDIT_CARD_DIALOG_REQUEST:

                // Only a positive result accepts the terms for the selected customer; any other
                // result code is passed to the presenter as a cancel.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    getPresenter().termsDialogAcceptClicked(getSelectedCustomerId());
                } else {
                    getPresenter().termsDialogCancelClicked();
                }
                break;
        }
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
}
