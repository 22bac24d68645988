/*
 * Defines a debug boolean toggle for the new thermostat UI, stored under a fixed key and off by
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object NewThermostatUiEnabled : DebugBoolean() {
    override val key = "New Thermostat UI Enabled"
    override val featureName = "Use New Thermostat UI"
    override val defaultValue = false
}
