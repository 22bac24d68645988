/*
 * Queues a billing summary request for a given user through the shared request processor. Only
 * that request class is treated as a relevant update.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.webservice.request.GetBillingSummaryRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class BillingSummaryClientImpl extends AlarmClientImpl implements BillingSummaryClient
{
    public BillingSummaryClientImpl(
            AlarmApplication alarmApplicationContext,
            IRequestProcessor requestProcessor,
            AlarmClient.AlarmClientListener inClientListener)
    {
        super(alarmApplicationContext, requestProcessor, inClientListener);
    }

    @Override
    public boolean isUpdateRelevant(String requestType)
    {
        // Compared by canonical class name, so any other string, or null, gives false.
        return GetBillingSummaryRequest.class.getCanonicalName().equals(requestType);
    }
    
    @Override
    public void doGetBillingSummaryRequest(int userId)
    {
        GetBillingSummaryRequest getBillingSummaryRequest = new GetBillingSummaryRequest(userId);
        // Unlike the payment method client, no caller bundle goes with this request, so the
        // handler reads everything from the response.
        queueBaseModelRequest(getBillingSummaryRequest);
    }
}
