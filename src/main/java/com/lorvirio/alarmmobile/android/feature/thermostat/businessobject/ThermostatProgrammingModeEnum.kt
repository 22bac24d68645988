/*
 * Maps integer programming-mode codes to three constants with private label strings; fromInt
 * returns MANUAL_MODE for any code it does not match, such as 3.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

enum class ThermostatProgrammingModeEnum(val value: Int, private val metricString: String) {
    MANUAL_MODE(0, "Manual_Mode"), SCHEDULE_MODE(1, "Schedule_Mode"), SMART_SCHEDULE_MODE(
        2, "Smart_Schedule_Mode"
    );

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ThermostatProgrammingModeEnum {
            return entries.firstOrNull { it.value == value } ?: MANUAL_MODE
        }
    }
}
