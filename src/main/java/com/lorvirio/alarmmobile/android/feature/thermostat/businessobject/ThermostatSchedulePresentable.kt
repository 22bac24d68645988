/*
 * Immutable value holder bundling one thermostat's name, id, mode, units, setpoint step and
 * custom-setpoint support flag.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

data class ThermostatSchedulePresentable(
    val thermostatName: String,
    val thermostatId: Int,
    val temperatureMode: Int,
    val temperatureUnits: Int,
    val setpointStepValue: Double,
    val supportsCustomScheduleSetpoints: Boolean
)
