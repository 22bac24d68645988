/*
 * Declares the peek and camera-list requests shared by image sensor clients, on top of
 * AlarmClient.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface BaseImageSensorClient extends AlarmClient {
    void doImageSensorPeekRequest(int deviceId, int requestStatus, int startIndex);

    void doImageSensorCameraListRequest(int deviceId);
}
