package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

/**
 * Credit card page that adds a nickname field and an auto pay switch on top of CreditCardBase. It
 * must be hosted in an AddEditPaymentMethodWithSetAutoPayView parent fragment, because
 * getParentView casts the parent fragment to that type.
 */
public class CreditCardWithSetAutoPayPageFragment extends CreditCardBase {

    private Switch mAutoPaySwitch;
    private TextView mInvalidNicknameText;
    private EditText mNicknameEditText;
    private View mNicknameDivider;

    /**
     * Inflates the layout through the base class and initializes the nickname and auto pay views.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate views in the fragment,
     * @param container          The parent view that the fragment's UI should be attached to. The fragment should not add the view itself,
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate Layout
        View creditCardLayout = super.onCreateView(inflater, container, savedInstanceState);

        mNicknameEditText = creditCardLayout.findViewById(R.id.billing_credit_card_nickname_edit_text);

        mInvalidNicknameText = creditCardLayout.findViewById(R.id.billing_invalid_credit_card_nickname_const);

        mNicknameDivider = creditCardLayout.findViewById(R.id.billing_credit_card_nickname_divider);

        mAutoPaySwitch = creditCardLayout.findViewById(R.id.billing_auto_pay_toggle);

        // On press down, the parent view decides whether the touch on the switch is consumed.
        mAutoPaySwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press down goes to the parent, and every other event returns false so
                // the switch handles it normally. If the parent returns true, the touch is
                // consumed and the switch does not toggle itself.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                return getParentView().autoPaySwitchTouched(mAutoPaySwitch.isChecked(), getPaymentMethodTypeEnum());
            }
        });
        return creditCardLayout;
    }

    @Override
    int getLayout() {
        return R.layout.credit_card_w_auto_pay_page_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so the parent holds this page only
        // while its views exist.
        getParentView().registerCreditCardChildView(this);

        final GetBillingSummaryResponse billingSummary = getParentView().getBillingSummary();

        if (billingSummary.hasSavedPaymentMethod()) {
            PaymentMethodInfo savedPaymentInfo = billingSummary.getPaymentMethodInfo();

            // Saved details are prefilled only when the saved method has this page's type.
            // Otherwise the fields stay empty and the switch keeps its layout state.
            if (savedPaymentInfo.getPaymentMethodType() == getPaymentMethodTypeEnum()) {
                setNickname(savedPaymentInfo.getNickname());

                setNameOnCard(savedPaymentInfo.getNameOnPaymentMethod());

                // Set the credit card masked number hint.
                String mCreditCardNumberHint = BillingUtils.maskNumber(savedPaymentInfo.getCreditCardNumber(), true);
                // The saved number is shown masked as a hint rather than as text, so the number
                // field itself stays empty.
                setCreditCardNumHint(mCreditCardNumberHint);

                getParentView().selectTab(0);

                mAutoPaySwitch.setChecked(billingSummary.isAutoPayEnabled());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getParentView().unregisterCreditCardView();
    }

    private AddEditPaymentMethodWithSetAutoPayView getParentView() {
        // Throws ClassCastException if the parent fragment is of any other type.
        return (AddEditPaymentMethodWithSetAutoPayView) getParentFragment();
    }

    @Override
    public Bundle getPaymentMethodInput() {
        final Bundle creditCardInput = super.getPaymentMethodInput();
        // The nickname is added exactly as typed, which can be an empty string.
        creditCardInput.putString("nickname", mNicknameEditText.getText().toString());
        creditCardInput.putBoolean("auto_pay_enabled", mAutoPaySwitch.isChecked());
        return creditCardInput;
    }

    public void hideInvalidInputMessages() {
        // Clears the error texts from the base class as well as the nickname one, and resets both
        // dividers to their default color.
        final TextView[] textViewsToHide = new TextView[]{mInvalidNicknameText, mInvalidNameOnCardText, mInvalidCreditCardText};
        final View[] dividersToSetDefault = new View[]{mNicknameDivider, mNameOnCardDivider};

        setToGone(textViewsToHide);
        setToDefault(dividersToSetDefault);
    }

    public void setAutoPaySwitchChecked(boolean isChecked) {
        mAutoPaySwitch.setChecked(isChecked);
    }

    public void setAutoPaySwitchEnabled(boolean isEnabled) {
        mAutoPaySwitch.setEnabled(isEnabled);
    }

    /**
     * Show the red underline under the nickname editText and string resource letting the user know they cannot leave the nickname empty.
     */
    public void showEmptyNickname() {
        setToVisible(mInvalidNicknameText);
        setToRedColor(mNicknameDivider);
    }

    void setNickname(String nickname) {
        mNicknameEditText.setText(nickname);
    }
}
