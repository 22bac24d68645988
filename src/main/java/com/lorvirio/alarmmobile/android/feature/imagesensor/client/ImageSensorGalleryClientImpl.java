/*
 * Adds gallery event-history loading on top of the peek and camera-list requests inherited from
 * BaseImageSensorClientImpl. One instance can therefore issue and recognise all three request
 * types.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorGalleryRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Client extending the alarm client to add image sensor gallery fragment specific functionality
 */
public class ImageSensorGalleryClientImpl extends BaseImageSensorClientImpl implements ImageSensorGalleryClient {

    public ImageSensorGalleryClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public void doImageSensorEventHistoryRequest(int deviceId, ImageFilter filter) {
        // The device id and filter are handed to the gallery request unchanged.
        queueBaseModelRequest(new ImageSensorGalleryRequest(deviceId, filter));
    }

    @Override
    public boolean isUpdateRelevant(String webServiceRequestName) {
        // The base names are checked first. That check calls equals on the argument, so a null
        // name throws there before the null-safe gallery comparison is reached.
        return super.isUpdateRelevant(webServiceRequestName)
                || ImageSensorGalleryRequest.class.getCanonicalName().equals(webServiceRequestName);
    }

}
