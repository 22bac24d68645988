/*
 * Turns the add or edit payment method client calls into queued web requests, handing the caller's
 * bundle to queueBaseModelRequest along with each request. Only the two request classes it builds
 * are reported as relevant updates.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.request.AddEditPaymentMethodWithSetAutoPayRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetTermsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class AddEditPaymentMethodWithSetAutoPayClientImpl extends AlarmClientImpl implements AddEditPaymentMethodWithSetAutoPayClient
{
    public AddEditPaymentMethodWithSetAutoPayClientImpl(AlarmApplication inAlarmApplicationContext,
                                       IRequestProcessor inRequestProcessor,
                                       AlarmClient.AlarmClientListener inClientListener)
    {
        super(inAlarmApplicationContext, inRequestProcessor, inClientListener);
    }

    /**
     * Matches by canonical class name, so a type string from any other request class gives false,
     * and so does a null string.
     */
    @Override
    public boolean isUpdateRelevant(String requestType)
    {
        return AddEditPaymentMethodWithSetAutoPayRequest.class.getCanonicalName().equals(requestType) ||
               GetTermsRequest.class.getCanonicalName().equals(requestType);
    }

    @Override
    public void doGetTermsRequest(int userId, Bundle outThisValue)
    {
        queueBaseModelRequest(new GetTermsRequest(userId), outThisValue);
    }
    
    @Override
    public void doAddEditPaymentMethodWithSetAutoPayRequest(int userId, 
                                                            PaymentMethodInfo outNewPaymentMethodInfo,
                                                            boolean wasAutoEnrollmentChanged,
                                                            boolean isAutoPayEnabled, 
                                                            Bundle outThisValue)
    {
        // Both flags pass through unchanged. The presenter works out wasAutoEnrollmentChanged by
        // comparing the stored summary with the new selection.
        AddEditPaymentMethodWithSetAutoPayRequest request = new AddEditPaymentMethodWithSetAutoPayRequest(
                userId, outNewPaymentMethodInfo, wasAutoEnrollmentChanged, isAutoPayEnabled);
            queueBaseModelRequest(request, outThisValue);
    }
}
