package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

/**
 * Thermostat Temperature Mode Enum.
 */
enum class ThermostatTemperatureModeEnum(
    val value: Int,
    private val metricString: String
) {
    OFF_MODE(0, "Off_Mode"),
    HEAT_MODE(1, "Head_Mode"),
    COOL_MODE(2, "Cool_Mode"),
    AUTO_MODE(3, "Auto_Mode"),
    AUX_HEAT_MODE(4, "Aux_Heat_Mode");

    companion object {

        /**
         * Aux heat counts as heating, so callers picking the heat setpoint treat HEAT_MODE and
         * AUX_HEAT_MODE alike.
         */
        fun isHeatMode(mode: Int): Boolean {
            return mode == HEAT_MODE.value || mode == AUX_HEAT_MODE.value
        }

        /**
         * Returns the mode with the given value, or OFF_MODE if none matches.
         */
        @JvmStatic
        fun fromInt(searchInt: Int): ThermostatTemperatureModeEnum {
            return entries.firstOrNull { it.value == searchInt } ?: OFF_MODE
        }
    }
}
