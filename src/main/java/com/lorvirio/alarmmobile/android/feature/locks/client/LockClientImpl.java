/*
 * Turns lock actions into queued web service requests: a status refresh for one lock, and a lock
 * or unlock command for a single device. Each call first logs an analytics event tagged with
 * mViewMetricLocation, then builds a request and queues it with a listener that handles the
 * response. Status refresh listeners also receive the polling manager. isUpdateRelevant accepts
 * only updates named after the locks list request.
 */
package com.lorvirio.alarmmobile.android.feature.locks.client;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusRequestListener;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;

public class LockClientImpl extends AlarmClientImpl implements LockClient {

    private final UberPollingManager uberPollingManager;

    public LockClientImpl(AppNetworkInterface appNetworkInterface, IRequestProcessor requestProcessor, AlarmClientListener listener, UberPollingManager uberPollingManager) {
        super(appNetworkInterface, requestProcessor, listener);
        this.uberPollingManager = uberPollingManager;
    }

    /**
     * Sets mViewMetricLocation after delegating, so analytics from this client carry that
     * location; the other constructor leaves it as the parent set it.
     */
    public LockClientImpl(AppNetworkInterface appNetworkInterface, IRequestProcessor requestProcessor, AlarmClientListener listener, UberPollingManager uberPollingManager, String viewMetricLocation) {
        this(appNetworkInterface, requestProcessor, listener, uberPollingManager);
        mViewMetricLocation = viewMetricLocation;
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Compares against the canonical class name; className must not be null, since calling
        // equals on it would throw.
        return className.equals(LocksListRequest.class.getCanonicalName());
    }

    @Override
    public void requestLatestLockStatus(int customerId, int lockId) {
            ADCAnalyticsUtilsActions.logLockEvent(13, mViewMetricLocation, true);

        // Device type of locks
        int deviceType = 21;
        // The same device type value goes to both the request and its listener.
        final GetLatestDeviceStatusRequest request = new GetLatestDeviceStatusRequest(lockId, customerId, deviceType);
            queueBaseModelRequest(
                request,
                new GetLatestDeviceStatusRequestListener(request, mAppNetworkInterface, uberPollingManager, deviceType, mViewMetricLocation));
    }

    @Override
    public void updateLockUnlockState(int command, int customerId, int deviceId) {
        // Log users unlock/lock events for metrics
        ADCAnalyticsUtilsActions.logLockEvent(command, mViewMetricLocation, false);
        // The request takes a list, so the single device id is wrapped in a one-element list that
        // the request and its listener share.
        ArrayList<Integer> devicesIds = new ArrayList<>();
        devicesIds.add(deviceId);
        LockUnlockLocksRequest lockUnlockLocksRequest = new LockUnlockLocksRequest(customerId, devicesIds, command, true);
        // The listener gets the same list instance and command, plus the fixed source label
        // "Dashboard" regardless of mViewMetricLocation.
        queueBaseModelRequest(
            lockUnlockLocksRequest, new LockUnlockLocksRequestListener(lockUnlockLocksRequest, mAppNetworkInterface, devicesIds, command, "Dashboard"));
    }

}
