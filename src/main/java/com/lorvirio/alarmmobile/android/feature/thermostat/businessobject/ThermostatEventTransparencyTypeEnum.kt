package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

/**
 * The types of events that a __thermostat__ can run that populate [ThermostatEventTransparencyItem] objects.
 */
enum class ThermostatEventTransparencyTypeEnum(val value: Int) {
    Unknown(0),
    DemandResponse(1),
    PeakProtect(2),
    SmartSchedule(3);

    companion object {
        /**
         * Any unrecognised value falls back to Unknown (0) instead of returning null.
         */
        fun fromInt(value: Int) =
            entries.asSequence().firstOrNull { it.value == value }
                ?: Unknown
    }

}
