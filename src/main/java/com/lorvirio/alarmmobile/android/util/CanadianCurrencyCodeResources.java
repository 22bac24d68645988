/*
 * Gives the Canadian resources for the billing bank-account form: the check image, the labels and
 * messages for the routing-number field, and its required length. The strings are looked up
 * through BaseResources.getString with the context passed to the constructor.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.R;

public class CanadianCurrencyCodeResources extends BaseResources implements CurrencyCodeResources
{
    public CanadianCurrencyCodeResources(final Context context)
    {
        super(context);
    }

    @Override
    @DrawableRes
    public int getBillingCheckResId()
    {
        return R.drawable.billing_canadian_check;
    }

    @Override
    @NonNull
    public String getRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_label_canadian_routing_number);
    }

    @Override
    @NonNull
    public String getConfirmRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_label_canadian_confirm_routing_number);
    }

    @Override
    @NonNull
    public String getEmptyRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_canadian_bank_account_empty_routing_number);
    }

    @Override
    @NonNull
    public String getInvalidRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_canadian_bank_account_routing_num_must_be_8_digits);
    }

    @Override
    @NonNull
    public String getRoutingNumbersDoNotMatchTextOrEquivalent()
    {
        return getString(R.string.billing_canadian_bank_account_routing_numbers_dont_match);
    }

    @Override
    public int getRoutingNumberLengthOrEquivalent()
    {
        // The required length is fixed at 8 digits, and the invalid-number message above is the
        // one paired with it.
        return 8;
    }
}
