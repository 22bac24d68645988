/*
 * Request listener that starts polling the given temperature sensor ids for the request's customer
 * once a thermostat list request returns with a valid token.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;

public class TemperatureSensorsRequestListener extends BaseModelRequestListener<GetThermostatsListResponse> {
    /**
     * Sensor ids handed to the poller; the constructor keeps the list reference it was given, so
     * later changes by the caller are seen here.
     */
    private final ArrayList<Integer> mThermostatSensorsIds;

    public TemperatureSensorsRequestListener(BaseTokenRequest<GetThermostatsListResponse> request,
                                   ModelRequestListenerDelegate modelRequestListenerDelegate,
                                             ArrayList<Integer> thermostatSensorsIds,
                                   IMultiSystemAccessManager dataManager) {
        // A fresh empty bundle is passed to the base class as the metrics tag.
        super(request, modelRequestListenerDelegate, new Bundle(), dataManager);
        mThermostatSensorsIds = thermostatSensorsIds;
    }

    @Override
    protected void notifyTokenValid(GetThermostatsListResponse response) {
        // A new polling manager is created on each valid-token notification, and polling uses the
        // customer id from getCustomerId.
        final AlarmUberPollingManager temperatureSensorsUberPollingManager = new AlarmUberPollingManager();
        temperatureSensorsUberPollingManager.startPollingTemperatureSensors(mThermostatSensorsIds, getCustomerId());
    }
}
