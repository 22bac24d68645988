/*
 * Declares a debug boolean switch for Matter commissioning, stored under its own key and false
 * until turned on.
 */
package com.lorvirio.alarmmobile.android.feature.matter.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object MatterCommissioning : DebugBoolean() {
    override val key: String = "MATTER_COMMISSIONING"
    override val defaultValue: Boolean = false
    override val featureName: String = "Matter Commissioning"
}
