/*
 * Command response that adds the integer event status, which ImageSensorUploadResponseParser reads
 * from the "ises" attribute.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class ImageSensorUploadResponse extends BaseCommandResponse {

    /**
     * Stays 0 until the parser assigns it.
     */
    private int mImageSensorEventStatus;

    public int getImageSensorEventStatus() {
        return mImageSensorEventStatus;
    }

    public void setImageSensorEventStatus(int mImageSensorEventStatus) {
        this.mImageSensorEventStatus = mImageSensorEventStatus;
    }
}
