/*
 * Maps integer granularity codes to enum values, defaulting to UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

enum class AlarmModeDeviceLocationGranularity(val value: Int) {
    UNKNOWN(0),
    HOME_AWAY(1),
    HOME_AWAY_AND_DISTANCE(2);
    companion object {
        fun fromInt(value: Int): AlarmModeDeviceLocationGranularity {
            // Any code other than 0, 1 or 2 gives UNKNOWN.
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
