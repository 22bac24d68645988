/*
 * Maps integer preset codes 0 to 2 to Home, Away and Sleep. fromInt falls back to Home for any
 * unknown code.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

enum class SchedulePresetModeEnum(val value: Int) {
    Home(0),
    Away(1),
    Sleep(2);

    companion object {
        fun fromInt(value: Int): SchedulePresetModeEnum {
            return SchedulePresetModeEnum.values().firstOrNull { enum -> enum.value == value } ?: Home
        }
    }
}
