/*
 * Abstract base for image sensor clients. It turns peek and camera-list calls into request objects
 * queued through the inherited AlarmClientImpl machinery, and reports which finished requests
 * concern it. Subclasses extend isUpdateRelevant with their own request names.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorCameraListRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorPeekRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public abstract class BaseImageSensorClientImpl extends AlarmClientImpl implements BaseImageSensorClient {

    public BaseImageSensorClientImpl(AlarmApplication application,
                                     IRequestProcessor requestProcessor,
                                     AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public void doImageSensorPeekRequest(int deviceId, int startIndex, int requestStatus) {
        // The arguments are passed straight to the ImageSensorPeekRequest constructor in the order
        // received.
        queueBaseModelRequest(new ImageSensorPeekRequest(deviceId, startIndex, requestStatus));
    }

    @Override
    public void doImageSensorCameraListRequest(int startIndex) {
        queueBaseModelRequest(new ImageSensorCameraListRequest(startIndex));
    }

    @Override
    public boolean isUpdateRelevant(String webServiceRequestName) {
        // Matching is by canonical class name, so moving or renaming either request class changes
        // what counts as relevant. The name must be non-null, since equals is called on it.
        return webServiceRequestName.equals(ImageSensorPeekRequest.class.getCanonicalName())
                || webServiceRequestName.equals(ImageSensorCameraListRequest.class.getCanonicalName());
    }
}
