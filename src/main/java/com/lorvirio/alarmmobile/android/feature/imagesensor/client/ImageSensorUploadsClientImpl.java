/*
 * A client for the uploads screen. Besides the shared peek and camera-list requests, it queues
 * upload event-history queries and single-event upload commands. Results of any of these four
 * request types count as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadEventHistoryRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Client extending the alarm client to add image sensor upload fragment specific functionality
 */
public class ImageSensorUploadsClientImpl extends BaseImageSensorClientImpl implements ImageSensorUploadsClient {

    public ImageSensorUploadsClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public void doImageSensorEventHistoryRequest(int deviceId, ImageFilter filter) {
        // Takes the same arguments as the gallery client's history method, but builds an
        // ImageSensorUploadEventHistoryRequest instead.
        queueBaseModelRequest(new ImageSensorUploadEventHistoryRequest(deviceId, filter));
    }

    @Override
    public void doImageSensorUploadRequest(int imageSensorId, long eventKey) {
        // The event to upload is identified by the sensor id together with the long event key.
        queueBaseModelRequest(new ImageSensorUploadRequest(imageSensorId, eventKey));
    }

    @Override
    public boolean isUpdateRelevant(String webServiceRequestName) {
        // The checks short-circuit in order: base request names, then upload history, then upload.
        // The first match returns true.
        return super.isUpdateRelevant(webServiceRequestName)
                || ImageSensorUploadEventHistoryRequest.class.getCanonicalName().equals(webServiceRequestName)
                || ImageSensorUploadRequest.class.getCanonicalName().equals(webServiceRequestName);
    }

}
