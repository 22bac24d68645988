/*
 * Turns the verification presenter's calls into queued web requests and decides which completed
 * requests concern it. Each do-method builds one request object and hands it to
 * queueBaseModelRequest. The payment request goes with the caller's bundle; the terms request goes
 * without one. isUpdateRelevant answers true for exactly these two request classes, compared by
 * canonical class name.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.request.GetTermsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.OneTimePayWithAddEditPayMethAndSetAutoPayRequest;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class PaymentVerificationClientImpl
        extends AlarmClientImpl
        implements PaymentVerificationClient
{
    public PaymentVerificationClientImpl(AlarmApplication alarmApplication,
                                         IRequestProcessor requestProcessor,
                                         AlarmClient.AlarmClientListener listener)
    {
        // The listener is the object that receives results. PaymentVerificationPresenterImpl
        // passes itself here from createClient.
        super(alarmApplication, requestProcessor, listener);
    }

    @Override
    public void doOneTimePayWithAddEditPayMethAndSetAutoPayRequest(int accountId,
                                                                   PaymentMethodInfo paymentMethodInfo,
                                                                   boolean usesAchConvFee,
                                                                   boolean setAutoPayEnabled,
                                                                   String currencyCode,
                                                                   String amountToPay,
                                                                   boolean usesSavedPaymentMethod,
                                                                   boolean alsoAddNewPayMethodAsSavedMethod,
                                                                   Bundle bundle)
    {
        // Arguments go into the request in the same order the interface declares them. The bundle
        // is queued alongside the request rather than inside it.
        queueBaseModelRequest(new OneTimePayWithAddEditPayMethAndSetAutoPayRequest(accountId,
                                                                                   paymentMethodInfo,
                                                                                   usesAchConvFee,
                                                                                   setAutoPayEnabled,
                                                                                   currencyCode,
                                                                                   amountToPay,
                                                                                   usesSavedPaymentMethod,
                                                                                   alsoAddNewPayMethodAsSavedMethod),
                bundle);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName)
    {
        // These canonical names are the same strings
        // PaymentVerificationPresenterImpl.onRetryDialogConfirmed compares against. Adding a new
        // request type here also needs a matching branch there.
        return OneTimePayWithAddEditPayMethAndSetAutoPayRequest.class.getCanonicalName().equals(requestClassName) ||
                GetTermsRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void doGetTermsRequest(int accountId)
    {
        // No bundle is queued, so the terms response carries no request context;
        // handleGetTermsResponse uses none.
        queueBaseModelRequest(new GetTermsRequest(accountId));
    }
}
