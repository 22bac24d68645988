package com.lorvirio.alarmmobile.android.feature.lights.businessobject

/**
 * The kind of a light group, as the "GroupType" of the lights list gives it: groups the user made
 * (logical), Z-Wave and Lutron groups from the devices, and the groups that hold favorites and the
 * lights shown on the dashboard, the lights screen and wearables. The tree gives no codes: these are
 * the kinds in the order the code names them. An unknown code reads as a logical group, the default
 * of a group item.
 */
enum class LightGroupTypeEnum(val value: Int) {
    LOGICAL(0),
    ZWAVE(1),
    LUTRON(2),
    FAVORITE(3),
    DASHBOARD(4),
    FEATURE_SCREEN(5),
    WEARABLE(6);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): LightGroupTypeEnum = values().firstOrNull { it.value == value } ?: LOGICAL
    }
}
