/*
 * Lets the user choose between the payment method already on record and another method, then hands
 * off to the next billing screen. The billing summary and amount arrive through the arguments, and
 * the presenter reaches them through the PaymentTypeView methods, fills the on-record row and,
 * after Continue, can open one of the two next screens. The two radio buttons are kept mutually
 * exclusive in code. The checked index is held in mRadioButtonPos, saved to instance state, and
 * applied again in onStart after the presenter has refreshed the view.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentTypePresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentTypePresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

/**
 * Fragment for the Payment Type View with the available Payment methods presented as radio buttons
 */
public class PaymentTypeFragment extends AlarmMvpFragment<AlarmNoClient, PaymentTypeView, PaymentTypePresenter>
        implements PaymentTypeView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Keys for the arguments bundle and for the saved instance state.
     */
    private static final String BILLING_SUMMARY = "billing_summary";
    private static final String AMOUNT_TO_PAY = "amount_to_pay";
    private static final String SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS = "save_instance_checked_radio_button_pos";

    private RelativeLayout mPayMethOnRecordLayoutButton;
    private RadioButton mPayMethOnRecordRadioButton;
    private TextView mPayMethOnRecordText;
    private TextView mPayMethNumberText;
    private RelativeLayout mOtherPayMethLayoutButton;
    private RadioButton mOtherPayMethRadioButton;
    private Button mContinueButton;
    private View mPaymentOptionsContainer;
    /**
     * Index 0 holds the on-record button and index 1 the other-method button; mRadioButtonPos and
     * the saved state use the same indices.
     */
    private final RadioButton[] mRadioButtons = new RadioButton[2];
    /**
     * -1 means there is no selection to restore.
     */
    private int mRadioButtonPos = -1;

    public static PaymentTypeFragment newInstance(GetBillingSummaryResponse billingSummaryResponse, String amountToPay) {

        final PaymentTypeFragment fragment = new PaymentTypeFragment();

        Bundle args = new Bundle();
        args.putParcelable(BILLING_SUMMARY, billingSummaryResponse);
        args.putString(AMOUNT_TO_PAY, amountToPay);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment restores a position; a missing key also yields -1.
        if (null != savedInstanceState) {
            mRadioButtonPos = savedInstanceState.getInt(SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS, -1);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.payment_type_fragment, container, false);

        mPayMethOnRecordLayoutButton = view.findViewById(R.id.payment_method_on_record_layout_button);
        mPayMethOnRecordRadioButton = view.findViewById(R.id.payment_method_on_record_radio_button);
        mRadioButtons[0] = mPayMethOnRecordRadioButton;
        mOtherPayMethLayoutButton = view.findViewById(R.id.other_payment_method_layout_button);
        mOtherPayMethRadioButton = view.findViewById(R.id.other_payment_method_radio_button);
        mRadioButtons[1] = mOtherPayMethRadioButton;
        // Each row layout carries its radio button as a tag, so a tap anywhere on the row checks
        // that button in onClick.
        mPayMethOnRecordLayoutButton.setTag(mPayMethOnRecordRadioButton);
        mOtherPayMethLayoutButton.setTag(mOtherPayMethRadioButton);
        mContinueButton = view.findViewById(R.id.continue_button);
        mContinueButton.setText(R.string.billing_payment_amount_continue);
        mPayMethOnRecordText = view.findViewById(R.id.payment_method_on_record_text);
        mPayMethNumberText = view.findViewById(R.id.payment_method_number_text);
        mPaymentOptionsContainer = view.findViewById(R.id.payment_options_container);

        mPayMethOnRecordRadioButton.setOnCheckedChangeListener(this);
        mOtherPayMethRadioButton.setOnCheckedChangeListener(this);
        mPayMethOnRecordLayoutButton.setOnClickListener(this);
        mOtherPayMethLayoutButton.setOnClickListener(this);
        mContinueButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The position is copied before the presenter runs because showPaymentMethodOnRecord
        // checks the on-record button, which fires onCheckedChanged and sets mRadioButtonPos to 0.
        // Example: the user picked the other method (1) and the fragment is recreated; the copy
        // holds 1, the presenter may reset the field to 0, and the check below selects index 1
        // again.
        final int checkedPos = mRadioButtonPos;
        getPresenter().updatePaymentTypeView();
        if (checkedPos > -1) {
            mRadioButtons[checkedPos].setChecked(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (mRadioButtons != null) {
            for (int i = 0; i < mRadioButtons.length; i++) {
                // A null entry means the view was never created, so the last known position is
                // saved instead of reading button state.
                if (null == mRadioButtons[i]) {
                    bundle.putInt(SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS, mRadioButtonPos);
                    return;
                }

                // The first checked index is saved; if neither button is checked nothing is
                // written and onCreate falls back to -1.
                if (mRadioButtons[i] != null && mRadioButtons[i].isChecked()) {
                    bundle.putInt(SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS, i);
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Continue hands control to the presenter, which can read the selection through
        // isPaymentMethodOnRecordChecked and isOtherPaymentMethodChecked.
        if (view.getId() == R.id.continue_button) {
            getPresenter().continueButtonClicked();
        } else if (view.getId() == R.id.payment_method_on_record_layout_button) {
            ((RadioButton) view.getTag()).setChecked(true);
        } else if (view.getId() == R.id.other_payment_method_layout_button) {
            ((RadioButton) view.getTag()).setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        // The unchecks made by uncheckPreviousRadioButtons arrive here with checked false and are
        // ignored, so they do not start another round of unchecking.
        if (checked) {
            // Any button other than the other-method button is recorded as index 0.
            mRadioButtonPos = compoundButton == mOtherPayMethRadioButton ? 1 : 0;
            uncheckPreviousRadioButtons((RadioButton) compoundButton);
        }
    }

    /**
     * Unchecks every button except the new selection, which leaves at most one of the two checked.
     */
    private void uncheckPreviousRadioButtons(RadioButton selection) {
        for (RadioButton button : mRadioButtons) {
            if (button != selection) {
                setRadioButtonChecked(button, false);
            }
        }
    }

    private void setRadioButtonChecked(RadioButton radioButton, boolean checked) {
        radioButton.setChecked(checked);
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
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary() {
        return getArguments().getParcelable(BILLING_SUMMARY);
    }

    @Override
    public void showPaymentMethodOnRecord(String paymentMethodName, String paymentMethodNumber) {
        mPayMethOnRecordText.setText(paymentMethodName);
        mPayMethNumberText.setText(paymentMethodNumber);
        // Makes the on-record method the default choice; the options container becomes visible
        // only once a method on record has been shown.
        mPayMethOnRecordRadioButton.setChecked(true);
        mPaymentOptionsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isPaymentMethodOnRecordChecked() {
        return mPayMethOnRecordRadioButton.isChecked();
    }

    @Override
    public boolean isOtherPaymentMethodChecked() {
        return mOtherPayMethRadioButton.isChecked();
    }

    @Override
    public void startPaymentVerificationView(GetBillingSummaryResponse billingSummaryResponse,
                                             PaymentMethodInfo paymentMethodInfo, String amountToPay) {
        // The summary, the chosen method and the amount are handed to the verification screen
        // through its newInstance.
        super.startNewFragment(PaymentVerificationFragment.newInstance(billingSummaryResponse,
                paymentMethodInfo, amountToPay), true);
    }

    @Override
    public void startOtherPaymentTypeView(GetBillingSummaryResponse billingSummaryResponse, String amountToPay) {
        super.startNewFragment(OtherPaymentTypeFragment.newInstance(billingSummaryResponse, amountToPay), true);
    }

    @Override
    public String getAmountToPay() {
        return getArguments().getString(AMOUNT_TO_PAY);
    }

    @Override
    public PaymentTypePresenter createPresenter() {
        return new PaymentTypePresenterImpl(getAlarmApplication());
    }
}
