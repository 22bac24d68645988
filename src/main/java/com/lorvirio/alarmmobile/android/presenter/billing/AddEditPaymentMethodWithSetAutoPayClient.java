/*
 * Declares the client calls for the add or edit payment method screen. One fetches terms for a
 * user, and one submits a payment method together with its auto pay choice; each call carries a
 * caller bundle.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface AddEditPaymentMethodWithSetAutoPayClient extends AlarmClient
{
    void doGetTermsRequest(int userId, Bundle outThisValue);

    void doAddEditPaymentMethodWithSetAutoPayRequest(int userId, PaymentMethodInfo outNewPaymentMethodInfo,
            boolean wasAutoEnrollmentChanged, boolean isAutoPayEnabled, Bundle outThisValue);
}
