/*
 * Declares the two requests behind the payment-method screen: fetching the terms for an account,
 * and setting auto-pay with a bundle of request context.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Client(model) for the ViewPaymentMethodFragment
 */
public interface ViewPaymentMethodClient extends AlarmClient {

    void doGetTermsRequest(int in_accountId);

    void doSetAutoAutoPayRequest(int in_accountId, boolean in_autoPayEnabled, Bundle in_autoPayBundle);
}
