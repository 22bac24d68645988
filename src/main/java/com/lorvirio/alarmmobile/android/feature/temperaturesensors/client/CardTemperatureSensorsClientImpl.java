/*
 * Client that fetches the remote temperature sensor list for the dashboard card, queuing its
 * requests through the shared alarm client base it extends.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.request.GetRTSListRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class CardTemperatureSensorsClientImpl extends AlarmClientImpl implements CardTemperatureSensorsClient {

    public CardTemperatureSensorsClientImpl(AlarmApplication appState, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(appState, requestProcessor, listener);
    }

    /**
     * Only the sensor list request counts as relevant: the request name is compared against the
     * canonical class name of GetRTSListRequest, so any other name returns false.
     */
    @Override
    public boolean isUpdateRelevant(String requestName) {
        return (GetRTSListRequest.class.getCanonicalName().equals(requestName));
    }

    /**
     * Wraps the arguments in a new GetRTSListRequest and queues it with the metrics bundle through
     * the base class.
     */
    @Override
    public void getRTSList(int customerId, boolean showThrobber, boolean canCancel, Bundle metricsTag) {
        queueBaseModelRequest(new GetRTSListRequest(customerId, showThrobber, canCancel), metricsTag);
    }
}
