package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * Type of a video device model ("dt" of a camera model; the ids listed to the camera installation
 * flow). An unknown id maps to null (CameraModel parcels a null type as -1).
 */
public enum VideoDeviceTypeEnum {
    CAMERA(0),
    DOORBELL(1);

    private final int value;

    VideoDeviceTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VideoDeviceTypeEnum fromVideoDeviceTypeId(int value) {
        for (VideoDeviceTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
