package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

/**
 * One preset setpoint of a thermostat: the setpoint type it belongs to and its temperature.
 */
class SetpointPresetItem(
    var setpointType: Int = 0,
    var setpoint: Double = 0.0
)
