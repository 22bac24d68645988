/*
 * Bank account page with a nickname field and an auto-pay switch, hosted by an
 * AddEditPaymentMethodWithSetAutoPayView parent. After the view is created, the page registers
 * with the parent. If the billing summary holds a saved payment method of the bank account type,
 * the page prefills the nickname, auto-pay state and account type, and asks the parent to select
 * tab 1. The parent decides what happens when the auto-pay switch is pressed, and it can set the
 * switch's state and enabled flag through the public setters.
 */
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
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

public class BankAccountWithSetAutoPayPageFragment extends BankAccountBase
{
    private EditText mNicknameEditText;
    private TextView mInvalidNicknameText;
    private View mNicknameDivider;
    private Switch mAutoPaySwitch;

    @Override
    public int getLayout()
    {
        return R.layout.bank_account_w_auto_pay_page_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mNicknameEditText = v.findViewById(R.id.billing_bank_account_nickname_edit_text);

        mInvalidNicknameText = v.findViewById(R.id.billing_invalid_bank_account_nickname_text);
        mNicknameDivider = v.findViewById(R.id.billing_bank_account_nickname_divider);

        mAutoPaySwitch = v.findViewById(R.id.billing_auto_pay_toggle);
        // The touch listener lets the parent act on the switch before the switch handles the press
        // itself.
        mAutoPaySwitch.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // The parent receives the checked state from before the press and the page's
                    // payment type.
                    handled = getParentView().autoPaySwitchTouched(mAutoPaySwitch.isChecked(),
                            getPaymentMethodTypeEnum());
                }
                // When the parent returns true for the press, the event is consumed and the switch
                // does not process that press itself. Other actions return false and reach the
                // switch normally.
                return handled;
            }
        });

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        getParentView().registerBankAccountChildView(this);

        GetBillingSummaryResponse billingSummary = getParentView().getBillingSummary();

        // Without a saved payment method, the fields keep their layout defaults.
        if (billingSummary.hasSavedPaymentMethod())
        {
            PaymentMethodInfo paymentMethodInfo = billingSummary.getPaymentMethodInfo();
            // Prefilling applies only when the saved method's type matches this page's type (0). A
            // saved method of another type leaves the page empty.
            if (paymentMethodInfo.getPaymentMethodType() == getPaymentMethodTypeEnum())
            {
                // A saved payment method exists and is the same type as this view
                setNickname(paymentMethodInfo.getNickname());
                // The parent is asked to select tab index 1 alongside the prefill.
                getParentView().selectTab(1);
                mAutoPaySwitch.setChecked(billingSummary.isAutoPayEnabled());
                setAccountTypeInitialValue(paymentMethodInfo.getAchAccountType());
            }
        }

        // Currency resources are set whether or not prefilling happened, so they are ready for
        // input collection and error messages.
        setCurrencyCodeResources(billingSummary.getCurrencyCode());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        getParentView().unregisterBankAccountChildView();
    }

    private AddEditPaymentMethodWithSetAutoPayView getParentView()
    {
        // A parent of any other type makes this cast throw a ClassCastException.
        return ((AddEditPaymentMethodWithSetAutoPayView) getParentFragment());
    }

    public Bundle getPaymentMethodInput()
    {
        Bundle args = super.getPaymentMethodInput();
        args.putString("nickname", mNicknameEditText.getText().toString());
        // Adds the user's nickname and the switch's current state to the base bank account fields.
        args.putBoolean("auto_pay_enabled", mAutoPaySwitch.isChecked());
        return args;
    }

    void setNickname(String nickname)
    {
        mNicknameEditText.setText(nickname);
    }

    /**
     * Resets every error mark this page can show, including the nickname label and divider that
     * the base page lacks.
     */
    public void hideInvalidInputMessages()
    {
        TextView[] invalidTexts = { mInvalidNicknameText, mInvalidAccountHolderText,
                mInvalidRoutingNumText, mRoutingNumbersDontMatchText, mInvalidAccountNumText,
                mAccountNumbersDontMatchText
        };

        View[] edviders = {mNicknameDivider, mAccountHolderDivider,
                mRoutingNumDivider, mConfirmRoutingNumDivider,
                mAccountNumDivider, mConfirmAccountNumDivider
        };

        setToGone(invalidTexts);
        setToDefault(edviders);
    }

    /**
     * Changes the checked state from code, which is how the parent can apply a decision after
     * consuming a press.
     */
    public void setAutoPaySwitchChecked(boolean checked)
    {
        mAutoPaySwitch.setChecked(checked);
    }

    public void setAutoPaySwitchEnabled(boolean enabled)
    {
        mAutoPaySwitch.setEnabled(enabled);
    }

    public void showEmptyNickname()
    {
        setToVisible(mInvalidNicknameText);
        setToRedColor(mNicknameDivider);
    }
}
