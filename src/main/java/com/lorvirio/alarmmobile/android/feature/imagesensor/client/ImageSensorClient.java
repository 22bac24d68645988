package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Client extending the alarm client to add image sensor specific functionality
 */
public interface ImageSensorClient extends AlarmClient {
    /**
     * Queues a camera list request for the given device id.
     */
    void doImageSensorCameraListRequest(int deviceId);
}
