/*
 * Declares a debug boolean switch that gates the unified mobile device names feature and defaults
 * to on.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object EnableUnifiedMobileDeviceNames : DebugBoolean() {

    override val featureName: String = "Enable Unified Mobile Device Names"
    override val key: String = "ENABLE_UNIFIED_MOBILE_DEVICE_NAMES"
    override val defaultValue: Boolean = true
}
