/*
 * Maps integer codes to how many devices are at home, defaulting to NONE_AT_HOME.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

enum class AlarmModeDeviceSummaryStateEnum(val value: Int) {
    NONE_AT_HOME(0),
    SOME_AT_HOME(1),
    ALL_AT_HOME(2);

    companion object {
        fun fromInt(value: Int): AlarmModeDeviceSummaryStateEnum {
            // Unlisted codes such as 3 fall back to NONE_AT_HOME.
            return entries.firstOrNull { it.value == value } ?: NONE_AT_HOME
        }
    }
}
