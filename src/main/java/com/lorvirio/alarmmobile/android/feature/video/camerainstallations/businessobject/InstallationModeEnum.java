package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * How a video device is installed: over the wired network (VPN), through the device's own access
 * point, or over Bluetooth LE. The int values are the server's InstallMethod ids.
 */
public enum InstallationModeEnum {
    VPN_MODE(1, true),
    AP_MODE(2, true),
    BLE_MODE(3, true);

    private final int value;
    private final boolean enabled;

    InstallationModeEnum(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A missing or unknown id maps to VPN_MODE, as a model with no install method does.
     */
    public static InstallationModeEnum fromModeId(Integer modeId) {
        if (modeId != null) {
            for (InstallationModeEnum mode : values()) {
                if (mode.value == modeId) {
                    return mode;
                }
            }
        }
        return VPN_MODE;
    }
}
