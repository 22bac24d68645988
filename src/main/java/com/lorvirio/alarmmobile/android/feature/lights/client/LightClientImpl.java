/*
 * Sends light on/off commands and decides which model updates concern lights.
 * turnLightOnOffWithDimming first logs an analytics event. It then builds one single-light command
 * from the item and its dimming level and wraps it in a TurnLightsOnOffWithDimmingRequest with an
 * empty group-command list. The request is queued with a BaseModelRequestListener.
 * isUpdateRelevant accepts results of exactly two request classes, matched by canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.lights.client;

import com.lorvirio.alarmmobile.android.feature.lights.util.LightsUtils;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;

import java.util.ArrayList;

public class LightClientImpl extends AlarmClientImpl implements LightClient {

    public LightClientImpl(final AppNetworkInterface appNetworkInterface, final IRequestProcessor requestProcessor,
                           final AlarmClient.AlarmClientListener alarmClientListener) {
        super(appNetworkInterface, requestProcessor, alarmClientListener);
    }

    public LightClientImpl(final AppNetworkInterface appNetworkInterface, final IRequestProcessor requestProcessor, final
    AlarmClient.AlarmClientListener alarmClientListener, final String viewMetricLocation) {
        this(appNetworkInterface, requestProcessor, alarmClientListener);

        // Set after delegating so the value is stored on this instance; it is passed as the
        // location in the analytics call below.
        mViewMetricLocation = viewMetricLocation;
    }

    @Override
    public boolean isUpdateRelevant(final String modelRequestName) {
        // Names are compared as canonical class name strings, so any other request, including
        // other light requests, returns false.
        return modelRequestName.equals(LightsListRequest.class.getCanonicalName())
                || modelRequestName.equals(TurnLightsOnOffWithDimmingRequest.class.getCanonicalName());
    }

    @Override
    public void turnLightOnOffWithDimming(final int customerId, final LightItem lightItem, final boolean turningOn) {
        ArrayList<SingleLightCommandWithDimming> singleLightCommand = new ArrayList<>();
        // The group list stays empty, so the request carries just the one light.
        ArrayList<LightGroupCommand> lightGroupCommand = new ArrayList<>();
        int level = LightsUtils.getDimmingValueFromLightItem(lightItem);

        // turningOn reaches only this analytics call; the command itself is built from lightItem
        // and level.
        ADCAnalyticsUtilsActions.logLightEvent(turningOn, lightItem.getLightOnState(), false, mViewMetricLocation);

        singleLightCommand.add(LightsUtils.buildLightCommand(lightItem, level, false));

        TurnLightsOnOffWithDimmingRequest modelRequest = new TurnLightsOnOffWithDimmingRequest(customerId, singleLightCommand, lightGroupCommand);
        // The listener is given the same request and the network interface.
        queueBaseModelRequest(modelRequest, new BaseModelRequestListener(modelRequest, mAppNetworkInterface));
    }

}
