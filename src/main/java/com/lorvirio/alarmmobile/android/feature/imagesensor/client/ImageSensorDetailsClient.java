package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Client extends alarm client to add image sensor details fragment specific functionality
 */
public interface ImageSensorDetailsClient extends AlarmClient {

    /**
     * requests an image sensor event to be deleted
     * @param deviceId identifier of the device to which the event should be deleted
     * @param eventId identifier of the event to be deleted
     */
    void doDeleteImageSensorEventRequest(int deviceId, long eventId);
}
