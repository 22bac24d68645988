/*
 * Bank account page that hides the nickname inputs and continues through its parent fragment,
 * which must be an OtherPaymentTypeView. The page registers with that parent once its view exists
 * and unregisters when the view is destroyed. Its submitted nickname is always the
 * billing_bank_account string.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;

public class BankAccountPageFragment extends BankAccountBase
{
    @Override
    public int getLayout()
    {
        return R.layout.bank_account_page_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The shared layout has nickname views, but this page has no nickname, so the label, field
        // and divider are hidden.
        TextView nicknameConst = v.findViewById(R.id.billing_bank_account_nickname_const);
        nicknameConst.setVisibility(View.GONE);
        EditText nicknameEditText = v.findViewById(R.id.billing_bank_account_nickname_edit_text);
        nicknameEditText.setVisibility(View.GONE);
        View nicknameDivider = v.findViewById(R.id.billing_bank_account_nickname_divider);
        nicknameDivider.setVisibility(View.GONE);

        Button continueButton = v.findViewById(R.id.bank_account_continue_button);
        continueButton.setText(R.string.billing_payment_amount_continue);
        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The continue button hands control to the parent, which holds this page through
                // the registration made in onViewCreated.
                getParentView().continueWithBankAccount();
            }
        });

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before the currency resources are set, so the parent gets the page
        // as soon as its view exists.
        getParentView().registerBankAccountChildView(this);
        // The account type always starts at position 0 here; this page never prefills from a saved
        // method.
        setAccountTypeInitialValue(0);
        setCurrencyCodeResources(getParentView().getBillingSummary().getCurrencyCode());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregistering with the view's teardown keeps the parent from calling into a page whose
        // views are gone.
        getParentView().unregisterBankAccountChildView();
    }

    private OtherPaymentTypeView getParentView()
    {
         // A parent of any other type makes this cast throw a ClassCastException.
         return ((OtherPaymentTypeView) getParentFragment());
    }

    public void showEmptyNickname()
    {
        // Nothing to show... no nickname on this fragment!
    }

    public Bundle getPaymentMethodInput()
    {
        Bundle args = super.getPaymentMethodInput();
        // Every submission uses the billing_bank_account string as its nickname.
        args.putString("nickname", getString(R.string.billing_bank_account));
        return args;
    }

    /**
     * Clears every error label and divider mark this page can set; nickname views are left out
     * because they stay hidden.
     */
    public void hideInvalidInputMessages()
    {
        TextView[] invalidTexts = { mInvalidAccountHolderText,
                mInvalidRoutingNumText, mRoutingNumbersDontMatchText, mInvalidAccountNumText,
                mAccountNumbersDontMatchText
        };

        View[] edviders = {mAccountHolderDivider,
                mRoutingNumDivider, mConfirmRoutingNumDivider,
                mAccountNumDivider, mConfirmAccountNumDivider
        };

        setToGone(invalidTexts);
        setToDefault(edviders);
    }

}
