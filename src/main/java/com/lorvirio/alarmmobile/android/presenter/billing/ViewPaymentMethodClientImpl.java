/*
 * Client for the payment-method screen. It turns an account ID and the auto-pay flag into
 * GetTermsRequest and SetAutoPayRequest objects and queues them through the inherited queue
 * method. Only the auto-pay request carries a caller Bundle, which the presenter reads back to
 * learn which state was requested.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.request.GetTermsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetAutoPayRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class ViewPaymentMethodClientImpl extends AlarmClientImpl
        implements ViewPaymentMethodClient {

    public ViewPaymentMethodClientImpl(AlarmApplication in_application, IRequestProcessor in_requestProcessor, AlarmClient.AlarmClientListener in_listener) {
        super(in_application, in_requestProcessor, in_listener);
    }

    @Override
    public boolean isUpdateRelevant(String in_requestClass) {

        // Only these two request classes, matched by canonical name, count as relevant. A null or
        // unrelated name gives false.
        return SetAutoPayRequest.class.getCanonicalName().equals(in_requestClass) ||
                GetTermsRequest.class.getCanonicalName().equals(in_requestClass);
    }


    @Override
    public void doGetTermsRequest(int in_accountId) {
        // The terms handler reads no extras, so this request is queued without a bundle.
        queueBaseModelRequest(new GetTermsRequest(in_accountId));
    }

    @Override
    public void doSetAutoAutoPayRequest(int in_accountId, boolean in_autoPayEnabled, Bundle in_autoPayBundle) {
        // The bundle passes through unchanged. The presenter puts the requested state under
        // "auto_pay_enabled" and reads it back when the response arrives.
        queueBaseModelRequest(new SetAutoPayRequest(in_accountId, in_autoPayEnabled), in_autoPayBundle);
    }
}
