/*
 * BaseResponse subclass that keeps an integer event status given through its setter, with no
 * getter for it.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class DeleteImageSensorEventResponse extends BaseResponse {
    private int mImageSensorEventStatus;
    public void setImageSensorEventStatus(int _status) {
        mImageSensorEventStatus = _status;
    }
}
