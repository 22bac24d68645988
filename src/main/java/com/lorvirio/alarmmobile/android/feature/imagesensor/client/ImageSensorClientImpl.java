/*
 * A standalone client that queues only camera-list requests for a device and treats only
 * ImageSensorCameraListRequest results as relevant. Unlike the gallery and uploads clients, it
 * extends AlarmClientImpl directly instead of the shared base.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorCameraListRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

/**
 * Client extending the alarm client to add image sensor specific functionality
 */
public class ImageSensorClientImpl extends AlarmClientImpl implements ImageSensorClient {

    public ImageSensorClientImpl(AlarmApplication application,
                                 IRequestProcessor requestProcessor,
                                 AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public void doImageSensorCameraListRequest(int deviceId) {
        // The device id is passed unchanged into the request, which the inherited
        // queueBaseModelRequest then queues.
        queueBaseModelRequest(new ImageSensorCameraListRequest(deviceId));
    }

    @Override
    public boolean isUpdateRelevant(String webServiceRequestName) {
        // The canonical name must match exactly, and a null name throws here because equals is
        // called on it.
        return webServiceRequestName.equals(ImageSensorCameraListRequest.class.getCanonicalName());
    }
}
