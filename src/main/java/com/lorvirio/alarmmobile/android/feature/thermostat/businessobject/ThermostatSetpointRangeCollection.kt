package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

/**
 * Data class that represents the Heat and Cool ranges of a thermostat.
 * Each range consists of a min and max value.
 */
data class ThermostatSetpointRangeCollection(
    val maxCoolTemp: Int?,
    val minCoolTemp: Int?,
    val maxHeatTemp: Int?,
    val minHeatTemp: Int?
)
