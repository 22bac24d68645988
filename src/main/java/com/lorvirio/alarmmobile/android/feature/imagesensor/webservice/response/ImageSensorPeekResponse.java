/*
 * Command response that adds the integer peek status, which ImageSensorPeekResponseParser reads
 * from the "ispr" attribute.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class ImageSensorPeekResponse extends BaseCommandResponse {

    /**
     * Stays 0 until the parser sets it.
     */
    private int mImageSensorPeekStatus;

    public int getImageSensorPeekStatus() {
        return mImageSensorPeekStatus;
    }

    public void setImageSensorPeekStatus(int mImageSensorPeekStatus) {
        this.mImageSensorPeekStatus = mImageSensorPeekStatus;
    }
}
