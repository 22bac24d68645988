/*
 * Turns the two phone-number actions into queued web requests through the AlarmClientImpl base. It
 * reports which finished requests concern it by comparing class names. The constructor only
 * forwards the application, request processor and listener to the base.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration;

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetCSLocationPhoneNumberRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCSLocationPhoneNumberRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class CSLocationPhoneNumberClientImpl extends AlarmClientImpl implements CSLocationPhoneNumberClient
{

    public CSLocationPhoneNumberClientImpl(AlarmApplication context, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener alarmClientListener)
    {
        super(context, requestProcessor, alarmClientListener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClass)
    {
        // Only these two request classes count as relevant. Any other class name gives false, and
        // a null name also gives false, because equals(null) is false.
        return GetCSLocationPhoneNumberRequest.class.getCanonicalName().equals(requestClass) || SetCSLocationPhoneNumberRequest.class.getCanonicalName().equals(requestClass);
    }

    @Override
    public void doGetCSLocationPhoneNumberRequest(int customerId)
    {
        // The request is built here, and the base class queue takes over from this point.
        queueBaseModelRequest(new GetCSLocationPhoneNumberRequest(customerId));
    }

    @Override
    public void doSaveCSLocationPhoneNumberRequest(int customerId, String phoneNumber)
    {
        // The number string is passed into the request as given.
        queueBaseModelRequest(new SetCSLocationPhoneNumberRequest(customerId, phoneNumber));
    }
}
