/*
 * Request API used by the payment verification presenter. One call submits a payment that can also
 * save the method and set auto-pay. The other fetches the account's terms. The bundle travels with
 * the payment request, and the presenter later reads its keys back when the response arrives.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface PaymentVerificationClient extends AlarmClient
{
    void doOneTimePayWithAddEditPayMethAndSetAutoPayRequest(int accountId,
                                                            PaymentMethodInfo paymentMethodInfo,
                                                            boolean usesAchConvFee,
                                                            boolean setAutoPayEnabled,
                                                            String            currencyCode,
                                                            String            amountToPay,
                                                            boolean usesSavedPaymentMethod,
                                                            boolean alsoAddNewPayMethodAsSavedMethod,
                                                            Bundle bundle);

    void doGetTermsRequest(int accountId);
}
