/*
 * Turns doorbell screen calls into queued web requests for camera lists and device wake-up. It
 * accepts updates whose key is the canonical name of either of those two request classes, so
 * results of other requests are ignored. Each call only queues its request, and the result comes
 * back later as an update.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.WakeUpDeviceRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.List;

/**
 * {@link com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl} for the {@link com.lorvirio.alarmmobile.android.fragment.DoorbellView}.
 */

public class DoorbellClientImpl extends AlarmClientImpl implements DoorbellClient {

    public DoorbellClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String updateKey) {
        // updateKey must be non-null here, because equals is called on it before either class name
        // is checked.
        return updateKey.equals(GetDoorbellCameraListRequest.class.getCanonicalName()) ||
                updateKey.equals(WakeUpDeviceRequest.class.getCanonicalName());
    }

    @Override
    public void getDoorbellCameraList(int deviceId) {
        queueBaseModelRequest(new GetDoorbellCameraListRequest(deviceId));
    }

    @Override
    public void getDoorbellCameraList(int deviceId, int from, int to) {
        // from and to go unchanged into the request; their meaning and any bounds are left to
        // GetDoorbellCameraListRequest.
        queueBaseModelRequest(new GetDoorbellCameraListRequest(deviceId, from, to));
    }

    @Override
    public void sendWakeUpDeviceRequest(int customerId, List<Integer> nxgIds) {
        queueBaseModelRequest(new WakeUpDeviceRequest(customerId, nxgIds));
    }
}
