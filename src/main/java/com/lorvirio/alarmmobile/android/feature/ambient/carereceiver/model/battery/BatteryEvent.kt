/*
 * Mutable battery snapshot holding a level, a state code and a timestamp.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery

data class BatteryEvent(var batteryLevel: Int, var batteryState: Int, var batteryTimestamp: Long)
