/*
 * Sends garage door commands and status refreshes to the web service on behalf of a presenter or
 * screen. Each public call first logs an analytics event, then builds a request and hands it,
 * paired with a response listener, to queueBaseModelRequest from the parent client. The optional
 * view metric location is stored in inherited state and tagged onto analytics and the status
 * listener. isUpdateRelevant tells the shared update mechanism which finished requests this client
 * cares about.
 */
package com.lorvirio.alarmmobile.android.feature.garage.client;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusRequestListener;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;

public class GarageClientImpl extends AlarmClientImpl implements GarageClient
{
    /**
     * Passed to every GetLatestDeviceStatusRequestListener this client creates, so status results
     * reach the app-wide polling manager.
     */
    private final UberPollingManager uberPollingManager;

    public GarageClientImpl(final AppNetworkInterface networkInterface, final IRequestProcessor requestProcessor,
                            final AlarmClient.AlarmClientListener listener, final UberPollingManager uberPollingManager)
    {
        super(networkInterface, requestProcessor, listener);
        this.uberPollingManager = uberPollingManager;
    }

    /**
     * Same as the four-argument constructor, but also records where the view was opened from; the
     * plain constructor leaves mViewMetricLocation at whatever the parent sets.
     */
    public GarageClientImpl(final AppNetworkInterface networkInterface, final IRequestProcessor requestProcessor,
                            final AlarmClient.AlarmClientListener listener, final UberPollingManager uberPollingManager,
                            final String viewMetricLocation)
    {
        this(networkInterface, requestProcessor, listener, uberPollingManager);

        // Assigned after delegating so the other constructor and super cannot overwrite it.
        mViewMetricLocation = viewMetricLocation;
    }

    @Override
    public void requestLatestGarageStatus(final int deviceId, final int customerId)
    {
        // 13: status update action
        ADCAnalyticsUtilsActions.logGarageDoorEvent(13, mViewMetricLocation, true);

        // 36: garage door device type
        //noinspection unchecked
        final GetLatestDeviceStatusRequest request = new GetLatestDeviceStatusRequest(customerId, deviceId, 36);
        // The listener gets the same device type 36 and the metric location so it can route the
        // status result through the polling manager.
        queueBaseModelRequest(request, new GetLatestDeviceStatusRequestListener(request, mAppNetworkInterface, uberPollingManager, 36, mViewMetricLocation));
    }

    @Override
    public void openCloseSingleGarageDoor(final int desiredState, final int customerId, final int deviceId, final boolean isManualAction)
    {
        // The desired state itself (3 or 2) is logged as the event action, with false marking it
        // as a command rather than a status refresh.
        ADCAnalyticsUtilsActions.logGarageDoorEvent(desiredState, mViewMetricLocation, false);

        // The request takes a list of device ids, so the single door is wrapped in a one-element
        // list; the same list goes to the listener.
        final ArrayList<Integer> deviceIds = new ArrayList<Integer>();
        deviceIds.add(deviceId);

        //noinspection unchecked
        final OpenCloseGarageDoorsRequest openCloseGarageDoorsRequest = new OpenCloseGarageDoorsRequest(customerId, deviceIds, desiredState, isManualAction);
        // The listener is always tagged "Dashboard", whatever mViewMetricLocation holds.
        queueBaseModelRequest(openCloseGarageDoorsRequest, new OpenCloseGarageDoorsRequestListener(openCloseGarageDoorsRequest, mAppNetworkInterface, deviceIds, desiredState, "Dashboard"));
    }

    @Override
    public boolean isUpdateRelevant(final String requestClass)
    {
        // Only finished open/close and door-list requests count; GetLatestDeviceStatusRequest
        // results are not reported as relevant here.
        return (requestClass.equals(OpenCloseGarageDoorsRequest.class.getCanonicalName()) ||
                requestClass.equals(GarageDoorsListRequest.class.getCanonicalName()));
    }
}
