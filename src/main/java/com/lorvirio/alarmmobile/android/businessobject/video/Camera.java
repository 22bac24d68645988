package com.lorvirio.alarmmobile.android.businessobject.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson object of one camera in the camera customer settings json: its MAC address and its
 * settings.
 */
public class Camera {
    @SerializedName("MacAddress")
    @Expose
    private String macAddress;

    @SerializedName("CameraSettings")
    @Expose
    private CameraSettings cameraSettings;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public void setCameraSettings(CameraSettings cameraSettings) {
        this.cameraSettings = cameraSettings;
    }
}
