/*
 * Names the kind of network device a camera is set up through, with integer ids that fromInt maps
 * back to constants and any unmatched id falling to UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public enum NetworkDeviceTypeEnum {
    UNKNOWN(0),
    SMART_GATEWAY(1),
    ROUTER(2),
    ACCESS_POINT(3);

    private final int value;

    NetworkDeviceTypeEnum(int newValue) {
        this.value = newValue;
    }

    public int getValue() { return value; }

    public static NetworkDeviceTypeEnum fromInt(int value) {
        for (NetworkDeviceTypeEnum deviceType : NetworkDeviceTypeEnum.values()) {
            if (deviceType.getValue() == value) {
                return deviceType;
            }
        }
        return UNKNOWN;
    }

    public String getAnalyticsValue() {
        switch (this) {
            case SMART_GATEWAY:
                return "SmartGateway";
            case ROUTER:
                // ROUTER is reported as PriorNetwork rather than by its own name, so analytics
                // labels do not always match the constant names.
                return "PriorNetwork";
            case ACCESS_POINT:
                return "AccessPoint";
            case UNKNOWN:
            default:
                return "Unknown";
        }
    }
}
