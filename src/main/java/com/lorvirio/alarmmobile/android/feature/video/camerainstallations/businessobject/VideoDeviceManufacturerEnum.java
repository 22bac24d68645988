/*
 * Maps numeric device type ids to manufacturers. fromTypeId scans every constant for a matching
 * id, and for an unmatched id, for example 8, which no constant uses, it logs an error and returns
 * ADC instead of null.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Video device manufacturers keyed by device type id.
 */
public enum VideoDeviceManufacturerEnum {
    ADC(0),
    PANASONIC(1),
    SKYBELL(2),
    LG(3),
    HIKVISION(4),
    LITEON(5),
    SAMSUNG(6),
    SERCOMM(7),
    CHICONY(9),
    FUSION(10);

    private final int value;

    VideoDeviceManufacturerEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VideoDeviceManufacturerEnum fromTypeId(int id) {
        for (VideoDeviceManufacturerEnum p : VideoDeviceManufacturerEnum.values()) {
            if (p.getValue() == id) {
                return p;
            }
        }
        BaseLogger.e("Unknown device type id: " + id);
        return ADC;
    }
}
