package com.lorvirio.alarmmobile.android.util;

import androidx.annotation.DrawableRes;

/**
 * Resources for bank-account entry that depend on the account's currency code.
 */
public interface CurrencyCodeResources
{
    @DrawableRes
    int getBillingCheckResId();

    String getRoutingNumberTextOrEquivalent();

    String getConfirmRoutingNumberTextOrEquivalent();

    String getEmptyRoutingNumberTextOrEquivalent();

    String getInvalidRoutingNumberTextOrEquivalent();

    String getRoutingNumbersDoNotMatchTextOrEquivalent();

    int getRoutingNumberLengthOrEquivalent();
}
