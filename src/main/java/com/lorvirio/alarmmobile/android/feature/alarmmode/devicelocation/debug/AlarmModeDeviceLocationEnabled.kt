/*
 * Declares a singleton debug boolean switch that reads false until changed.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object AlarmModeDeviceLocationEnabled: DebugBoolean() {
    override val defaultValue: Boolean = false
}
