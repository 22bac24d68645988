/*
 * Maps integer screen codes to native views, each carrying a flag that tells whether that view is
 * supported. fromInt searches the constants in declaration order and falls back to UNKNOWN for any
 * code without a match.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions;

import com.lorvirio.alarmmobile.optional.api.NamiOptionalApiImpl;

public enum NativeViewEnum {

    /**
     * UNKNOWN is what fromInt returns for unmatched codes, and it is marked unsupported.
     */
    UNKNOWN(0, false),
    HOME(1, true),
    DOORBELL_INSTALL(2, true),
    CAMERA_INSTALL(3, true),
    THERMOSTATS(4, true),
    PANEL_SETTINGS(5, true),
    THERMOSTAT_SETTINGS(6, true),
    GEOSERVICES_SETTINGS(7, true),
    VIDEO_SETTINGS(8, true),
    DOORBELL_SETTINGS(9, true),
    AUDIO_SETTINGS(10, true),
    CAR_SETTINGS(11, true),
    VIDEO(12, false),
    CAR_SETTINGS_V2(13, true),
    NEST_VIDEO_SETTINGS(14, true),
    CAR_LOCATION(15, true),
    PERSONAL_SAFETY(16, true),
    APPEARANCE_SETTINGS(17, true),
    SHORTCUTS(18, true),
    SCENES(19, true),
    SMART_ARMING(20, true),
    PLACES(21, true),
    /**
     * Codes 22 and 27 have no constant, so fromInt returns UNKNOWN for them.
     */
    MATTER_INSTALL(23, true),
    SALESFORCE_CHAT(24, false),
    DEVICE_NOTIFICATIONS(25, true),
    // Supported only when the Nami feature is enabled.
    NAMI_INSTALL(26, NamiOptionalApiImpl.INSTANCE.isFeatureEnabled()),
    ENABLE_INTERCOM_NOTIFICATIONS(28, true);

    private final int mValue;
    /**
     * For NAMI_INSTALL this flag is read once, when the enum is initialized, so later changes to
     * the Nami feature setting are not seen.
     */
    private final boolean mIsSupported;

    NativeViewEnum(int value, boolean isSupported) {
        mValue = value;
        mIsSupported = isSupported;
    }

    /**
     * Linear scan over values(); every code is unique, so the first match is the only one, e.g.
     * fromInt(12) gives VIDEO, which is unsupported.
     */
    public static NativeViewEnum fromInt(int value) {
        for (NativeViewEnum screen : NativeViewEnum.values()) {
            if (screen.getValue() == value) {
                return screen;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return mValue;
    }

    public boolean isSupported() {
        return mIsSupported;
    }
}
