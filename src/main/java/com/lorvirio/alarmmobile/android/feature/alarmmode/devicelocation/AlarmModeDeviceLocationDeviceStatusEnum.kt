/*
 * Maps integer codes to a device's search or engine status, defaulting to UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

enum class AlarmModeDeviceLocationDeviceStatusEnum(val value: Int) {
    UNKNOWN(0),
    SEARCHING(1),
    NOT_FOUND(2),
    ENGINE_ON(3),
    ENGINE_OFF(4);

    companion object {
        fun fromInt(value: Int?): AlarmModeDeviceLocationDeviceStatusEnum {
            // A null or unlisted code, such as 7, gives UNKNOWN.
            return entries.firstOrNull { value != null && it.value == value } ?: UNKNOWN
        }
    }
}
