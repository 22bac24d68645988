/*
 * Maps integer codes to a device's location group, falling back to LOCATION_UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

enum class AlarmModeDeviceLocationDeviceGroupEnum(val value: Int) {
    LOCATION_UNKNOWN(0),
    AT_HOME(1),
    NEARBY(2),
    AWAY(3),
    NOT_SHARING_LOCATION(4);
    companion object {
        fun fromInt(value: Int): AlarmModeDeviceLocationDeviceGroupEnum {
            // Any unlisted code, such as 5 or -1, gives LOCATION_UNKNOWN.
            return entries.firstOrNull { it.value == value } ?: LOCATION_UNKNOWN
        }
    }
}
