/*
 * A client for the details screen that queues the deletion of one event of one image sensor. It
 * recognises only the results of that delete request.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.webservice.request.DeleteImageSensorEventRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

/**
 * Client extends alarm client to add image sensor details fragment specific functionality
 */
public class ImageSensorDetailsClientImpl extends AlarmClientImpl implements ImageSensorDetailsClient {

    /**
     * Constructor
     * @param application AlarmApplication
     * @param requestProcessor IRequestProcessor
     * @param listener AlarmClientListener
     */
    public ImageSensorDetailsClientImpl(AlarmApplication application,
                                        IRequestProcessor requestProcessor,
                                        AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String webServiceRequestName) {
        // Calling equals on the constant name keeps this null-safe, so a null request name simply
        // returns false.
        return DeleteImageSensorEventRequest.class.getCanonicalName().equals(webServiceRequestName);
    }

    @Override
    public void doDeleteImageSensorEventRequest(int deviceId, long eventId) {
        // The int device id and long event id go unchanged into DeleteImageSensorEventRequest,
        // which the inherited queueBaseModelRequest then queues.
        queueBaseModelRequest(new DeleteImageSensorEventRequest(deviceId, eventId));
    }
}
