/*
 * Maps integer fan-mode codes to enum constants, each also carrying a private label string; lookup
 * by code scans every entry in declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

enum class ThermostatFanModeEnum(val value: Int, private val metricString: String) {
    AUTO_LOW(0, "Auto_Low"), ON_LOW(1, "On_Low"), AUTO_HIGH(2, "Auto_High"), ON_HIGH(3, "On_High"), AUTO_MEDIUM(
        4, "Auto_Medium"
    ),
    ON_MEDIUM(5, "On_Medium"), CIRCULATE(6, "Circulate"), HUMIDITY(7, "Humidity"), ON_1_HOUR(1000, "On_1_Hour");

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ThermostatFanModeEnum {
            // Any unmatched code, such as 8, falls back to AUTO_LOW instead of throwing.
            return entries.firstOrNull { it.value == value } ?: AUTO_LOW
        }
    }
}
