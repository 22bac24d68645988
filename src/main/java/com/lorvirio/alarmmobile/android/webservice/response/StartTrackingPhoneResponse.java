/*
 * Response to starting phone tracking, carrying a geo device password and a geofence id, both
 * stored and returned unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class StartTrackingPhoneResponse extends BaseResponse {

    private String mGeoDevicePassword;
    /**
     * Held as a long and starts at 0 until setGeoFenceId runs.
     */
    private long mGeoFenceId;

    public String getGeoDevicePassword() {
        return mGeoDevicePassword;
    }

    public void setGeoDevicePassword(String geoDevicePassword) {
        mGeoDevicePassword = geoDevicePassword;
    }

    public long getGeoFenceId() {
        return mGeoFenceId;
    }

    public void setGeoFenceId(long geoFenceId) {
        mGeoFenceId = geoFenceId;
    }
}
