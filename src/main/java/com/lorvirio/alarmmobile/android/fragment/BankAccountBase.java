/*
 * Abstract base for bank account entry pages. A subclass supplies the layout, which is inflated in
 * onCreateView, and the shared views are looked up there. setCurrencyCodeResources must run after
 * that; it loads per-currency labels, the check image and the routing number length.
 * getPaymentMethodInput and the routing-number error methods read those currency resources, so
 * they need that call first. The show* methods mark invalid fields by showing an error label and
 * turning related dividers red. Subclasses reset those marks in their own
 * hideInvalidInputMessages.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.util.CurrencyCodeResources;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Base view for bank account view fragments.
 */
public abstract class BankAccountBase extends PaymentMethodPageFragment
{
    /**
     * Protected so subclasses can read input and include these views in their own error-reset
     * arrays.
     */
    protected ImageView mBillingCheckConstImage;
    protected TextView mRoutingNumberConst;
    protected TextView mConfirmRoutingNumberConst;
    protected EditText mNameOnAccountEditText;
    protected EditText mRoutingNumEditText;
    protected EditText mConfirmRoutingNumEditText;
    protected EditText mAccountNumEditText;
    protected EditText mConfirmAccountNumEditText;
    protected Spinner mAccountTypeSpinner;

    /**
     * Each error label pairs with one or two dividers that the show* methods recolor together.
     */
    protected TextView mInvalidAccountHolderText;
    protected View mAccountHolderDivider;
    protected TextView mInvalidRoutingNumText;
    protected View mRoutingNumDivider;
    protected TextView mRoutingNumbersDontMatchText;
    protected View mConfirmRoutingNumDivider;
    protected TextView mInvalidAccountNumText;
    protected View mAccountNumDivider;
    protected TextView mAccountNumbersDontMatchText;
    protected View mConfirmAccountNumDivider;

    /**
     * Null until setCurrencyCodeResources runs.
     */
    protected CurrencyCodeResources mCurrencyCodeResources;

    /**
     * Every id looked up in onCreateView is searched in this layout, so each subclass layout must
     * contain them.
     */
    public abstract int getLayout();

    @Override
    public int getPaymentMethodTypeEnum()
    {
        // Bank account pages report type 0; the auto-pay subclass compares a saved payment
        // method's type with this value, and the value is written into the input bundle.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(getLayout(), container, false);


        mBillingCheckConstImage = v.findViewById(R.id.billing_check_const_image);
        mRoutingNumberConst = v.findViewById(R.id.billing_routing_number_const);
        mConfirmRoutingNumberConst = v.findViewById(R.id.billing_confirm_routing_number_const);
        mNameOnAccountEditText = v.findViewById(R.id.billing_bank_account_holder_edit_text);
        mRoutingNumEditText = v.findViewById(R.id.billing_routing_number_edit_text);
        mConfirmRoutingNumEditText = v.findViewById(R.id.billing_confirm_routing_number_edit_text);
        mAccountNumEditText = v.findViewById(R.id.billing_account_number_edit_text);
        mConfirmAccountNumEditText = v.findViewById(R.id.billing_confirm_account_number_edit_text);

        mAccountTypeSpinner = v.findViewById(R.id.billing_bank_account_account_type_spinner);

        // For informing of invalid input
        mInvalidAccountHolderText = v.findViewById(R.id.billing_invalid_bank_account_holder_text);
        mAccountHolderDivider = v.findViewById(R.id.billing_bank_account_holder_divider);
        mInvalidRoutingNumText = v.findViewById(R.id.billing_invalid_routing_number_text);
        mRoutingNumDivider = v.findViewById(R.id.billing_routing_number_divider);
        mRoutingNumbersDontMatchText = v.findViewById(R.id.billing_routing_numbers_dont_match_text);
        mConfirmRoutingNumDivider = v.findViewById(R.id.billing_confirm_routing_number_divider);
        mInvalidAccountNumText = v.findViewById(R.id.billing_invalid_account_number_text);
        mAccountNumDivider = v.findViewById(R.id.billing_account_number_divider);
        mAccountNumbersDontMatchText = v.findViewById(R.id.billing_account_numbers_dont_match_text);
        mConfirmAccountNumDivider = v.findViewById(R.id.billing_confirm_account_number_divider);

        // Runs after the spinner is found, because the adapter is set on mAccountTypeSpinner.
        initializeAccountTypeSpinner();
        return v;
    }

    protected void initializeAccountTypeSpinner()
    {
        // The spinner position is later sent as the account type, so the order of
        // billing_bank_account_types defines which value each choice produces.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.alarm_spinner_item, getResources().getStringArray(R.array.billing_bank_account_types));
        spinnerArrayAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        mAccountTypeSpinner.setAdapter(spinnerArrayAdapter);
        // Selection changes need no handling here
        mAccountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    /**
     * Guards against calls made before onCreateView has found the spinner.
     */
    protected void setAccountTypeInitialValue(int initialValue)
    {
        if (mAccountTypeSpinner != null)
            mAccountTypeSpinner.setSelection(initialValue);
    }

    /**
     * Loads the resources for the given currency code and applies them to the check image, the
     * routing labels and the routing field lengths.
     */
    protected void setCurrencyCodeResources(String currencyCode)
    {
        mCurrencyCodeResources = BillingUtils.getCurrencyCodeResources(getActivity(), currencyCode);

        mBillingCheckConstImage.setImageResource(mCurrencyCodeResources.getBillingCheckResId());
        mRoutingNumberConst.setText(mCurrencyCodeResources.getRoutingNumberTextOrEquivalent());
        mConfirmRoutingNumberConst.setText(mCurrencyCodeResources.getConfirmRoutingNumberTextOrEquivalent());
        int routingNumLength = mCurrencyCodeResources.getRoutingNumberLengthOrEquivalent();
        // Both routing fields get the same cap. For example, with a length of 9, a tenth typed
        // character is rejected.
        mRoutingNumEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(routingNumLength)});
        mConfirmRoutingNumEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(routingNumLength)});
    }

    /**
     * Collects the current field text without validating it. The routing length from the currency
     * resources is included so the bundle carries the expected length alongside the entered
     * numbers.
     */
    public Bundle getPaymentMethodInput()
    {
        Bundle args = new Bundle();
        args.putInt("payment_method_type", getPaymentMethodTypeEnum());
        args.putInt("ach_account_type", getAccountTypeSpinnerSelection());
        args.putString("name_on_payment_method", mNameOnAccountEditText.getText().toString());
        args.putString("routing_number", mRoutingNumEditText.getText().toString());
        args.putString("confirm_routing_number", mConfirmRoutingNumEditText.getText().toString());
        args.putString("account_number", mAccountNumEditText.getText().toString());
        args.putString("confirm_account_number", mConfirmAccountNumEditText.getText().toString());
        args.putInt("routing_number_length", mCurrencyCodeResources.getRoutingNumberLengthOrEquivalent());
        return args;
    }

    private int getAccountTypeSpinnerSelection()
    {
        // getSelectedItemPosition returns -1 when nothing is selected; that case falls back to
        // position 0 and logs a warning.
        int selectedAccountType = mAccountTypeSpinner.getSelectedItemPosition();
        if (selectedAccountType < 0)
        {
            BaseLogger.w("Invalid ACH account type detected, using AchAccountTypeEnum.CHECKING");
            selectedAccountType = 0;
        }
        return selectedAccountType;
    }

    public void showEmptyAccountHolder()
    {
        setToVisible(mInvalidAccountHolderText);
        setToRedColor(mAccountHolderDivider);
    }

    /**
     * The same label shows both the empty and the invalid routing messages, so its text is set on
     * every call.
     */
    public void showEmptyRoutingNumber()
    {
        mInvalidRoutingNumText.setText(mCurrencyCodeResources.getEmptyRoutingNumberTextOrEquivalent());
        setToVisible(mInvalidRoutingNumText);
        // Routing errors always mark both the routing and the confirm-routing dividers.
        setToRedColor(mRoutingNumDivider, mConfirmRoutingNumDivider);
    }

    public void showEmptyAccountNumber()
    {
        setToVisible(mInvalidAccountNumText);
        setToRedColor(mAccountNumDivider, mConfirmAccountNumDivider);
    }

    public void showInvalidRoutingNumber()
    {
        mInvalidRoutingNumText.setText(mCurrencyCodeResources.getInvalidRoutingNumberTextOrEquivalent());
        setToVisible(mInvalidRoutingNumText);
        setToRedColor(mRoutingNumDivider, mConfirmRoutingNumDivider);
    }

    public void showRoutingNumbersDontMatch()
    {
        mRoutingNumbersDontMatchText.setText(mCurrencyCodeResources.getRoutingNumbersDoNotMatchTextOrEquivalent());
        setToVisible(mRoutingNumbersDontMatchText);
        setToRedColor(mRoutingNumDivider, mConfirmRoutingNumDivider);
    }

    /**
     * Account number mismatches mark both account dividers but keep a fixed label text, unlike the
     * routing mismatch.
     */
    public void showAccountNumbersDontMatch()
    {
        setToVisible(mAccountNumbersDontMatchText);
        setToRedColor(mAccountNumDivider, mConfirmAccountNumDivider);
    }
}
