package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;

/**
 * Client extending the base image sensor client with the gallery's event history request.
 */
public interface ImageSensorGalleryClient extends BaseImageSensorClient {
    void doImageSensorEventHistoryRequest(int deviceId, ImageFilter filter);
}
