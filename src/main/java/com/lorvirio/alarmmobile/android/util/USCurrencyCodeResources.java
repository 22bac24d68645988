/*
 * Supplies US-specific billing resources: a check drawable id, routing-number labels and error
 * messages read through the inherited getString, and a fixed routing-number length.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;

/**
 * Impl of {@link CurrencyCodeResources} to provide resources specific to US currency codes.
 */
public class USCurrencyCodeResources extends BaseResources implements CurrencyCodeResources
{
    /**
     * {@link USCurrencyCodeResources} Constructor
     *
     * @param context Context to be used to acquire required resources
     */
    public USCurrencyCodeResources(Context context)
    {
        super(context);
    }

    @Override
    public int getBillingCheckResId()
    {
        // Returned as a resource id, so no lookup through the context happens here.
        return R.drawable.billing_check;
    }

    @Override
    public String getRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_label_routing_number);
    }

    @Override
    public String getConfirmRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_label_confirm_routing_number);
    }

    @Override
    public String getEmptyRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_bank_account_empty_routing_number);
    }

    @Override
    public String getInvalidRoutingNumberTextOrEquivalent()
    {
        return getString(R.string.billing_bank_account_routing_num_must_be_9_digits);
    }

    @Override
    public String getRoutingNumbersDoNotMatchTextOrEquivalent()
    {
        return getString(R.string.billing_bank_account_routing_numbers_dont_match);
    }

    @Override
    public int getRoutingNumberLengthOrEquivalent()
    {
        // A constant 9 for any context, unlike the string getters, which read from resources.
        return 9;
    }
}
