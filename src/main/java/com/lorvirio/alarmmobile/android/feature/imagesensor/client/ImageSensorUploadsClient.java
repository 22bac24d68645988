package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;

/**
 * Client extending the base image sensor client with the uploads screen's requests.
 */
public interface ImageSensorUploadsClient extends BaseImageSensorClient {
    void doImageSensorEventHistoryRequest(int deviceId, ImageFilter filter);

    void doImageSensorUploadRequest(int imageSensorId, long eventKey);
}
