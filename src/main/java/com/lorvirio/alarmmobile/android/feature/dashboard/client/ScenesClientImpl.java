/*
 * Client that runs a scene (action set) on the gateway and decides which model updates matter to
 * scene screens. executeActionSet first logs scene analytics using the stored metric location,
 * then builds an ExecuteActionSetRequest with a listener and queues it. Only the second
 * constructor sets mViewMetricLocation, so analytics from an instance built with the first one use
 * the inherited field's default value.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.client;

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

public class ScenesClientImpl extends AlarmClientImpl implements ScenesClient {
    public ScenesClientImpl(AppNetworkInterface applicationInterface, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener) {
        super(applicationInterface, requestProcessor, clientListener);
    }

    public ScenesClientImpl(AppNetworkInterface applicationInterface, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener, String viewMetricLocation) {
        this(applicationInterface, requestProcessor, clientListener);
        // Runs after the base setup in the chained constructor, so it sets the inherited field
        // once the base class is ready.
        mViewMetricLocation = viewMetricLocation;
    }

    @Override
    public boolean isUpdateRelevant(final String updateClassName) {
        // Relevant updates are the scene execution itself plus the sensor, security-system,
        // thermostat and audio-controller lists. updateClassName must not be null, because equals
        // is called on it.
        return updateClassName.equals(ExecuteActionSetRequest.class.getCanonicalName())
                || updateClassName.equals(GetSensorStatusItemListRequest.class.getCanonicalName())
                || updateClassName.equals(SecuritySystemListRequest.class.getCanonicalName())
                || updateClassName.equals(ThermostatsListRequest.class.getCanonicalName())
                || updateClassName.equals(GetAudioControllersRequest.class.getCanonicalName());
    }

    /**
     * Executes an action set on the gateway
     *
     * @param requestId        ID to help match up a request to its response
     * @param actionSetId      Id of the action set
     */
    @Override
    public void executeActionSet(int requestId, long actionSetId, int analyticsSource) {
        // Logged before the request is built, so the event is recorded even if queueing later
        // fails.
        ADCAnalyticsUtilsActions.logSceneAnalytics(analyticsSource, mViewMetricLocation, "Run_Scene");

        final ExecuteActionSetRequest executeActionSetRequest = new ExecuteActionSetRequest(requestId, actionSetId);
        // The listener gets the request, this client's network interface and the fixed location
        // "Dashboard", whatever mViewMetricLocation holds.
        executeActionSetRequest.setListener(new ExecuteActionSetRequestListener(executeActionSetRequest, mAppNetworkInterface, "Dashboard"));

        // The request is queued on a RequestProcessor created for this call, not on the processor
        // given to the constructor.
        RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(executeActionSetRequest);
    }
}
