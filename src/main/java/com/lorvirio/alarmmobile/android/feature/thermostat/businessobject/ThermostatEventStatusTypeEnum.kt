/*
 * Maps numeric thermostat event status codes to named statuses. fromInt returns the entry whose
 * value matches, all values being distinct, and falls back to NONE for any other code, so
 * fromInt(7) and fromInt(-1) both give NONE.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

/**
 * A thermostat event status that is actively affecting a __thermostat__.
 */

enum class ThermostatEventStatusTypeEnum(val value: Int) {
    NONE(-1),
    ENERGY_EVENT_ACTIVE(1),
    ENERGY_EVENT_SCHEDULED(2),
    SENSOR_MALFUNCTION(12),
    HEATING_AND_COOLING_ALERT(63),
    SEVERE_HVAC_ALERT(108),
    SEVERE_HEATING_ALERT(202),
    SEVERE_COOLING_ALERT(203),
    HEATING_ALERT(204),
    COOLING_ALERT(205),
    SHOULDER_SEASON_TEST_FAILURE(158),
    SHOULDER_SEASON_TEST_WARNING(175),
    SHOULDER_SEASON_TEST_RUNNING(999);

    companion object {
        @JvmStatic
        fun fromInt(value: Int) =
            entries.asSequence().firstOrNull { it.value == value }
                ?: NONE
    }

}
