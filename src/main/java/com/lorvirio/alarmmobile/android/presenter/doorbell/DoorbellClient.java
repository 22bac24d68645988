/*
 * Declares the doorbell client calls: fetching a device's camera list, optionally limited by a
 * from and to value, and sending a wake-up request with a list of ids.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.List;

/**
 * {@link com.lorvirio.alarmmobile.model.shared.client.AlarmClient} for Doorbell screen.
 */

public interface DoorbellClient extends AlarmClient {
    void getDoorbellCameraList(int deviceId);
    void getDoorbellCameraList(int deviceId, int from, int to);
    void sendWakeUpDeviceRequest(int deviceId, List<Integer> nxgIds);
}
