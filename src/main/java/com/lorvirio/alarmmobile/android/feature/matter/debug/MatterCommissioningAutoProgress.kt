/*
 * Declares a debug boolean switch for automatic progress through the commissioning steps, stored
 * under its own key and false until turned on.
 */
package com.lorvirio.alarmmobile.android.feature.matter.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object MatterCommissioningAutoProgress : DebugBoolean() {
    override val key: String = "MATTER_COMMISSIONING_AUTO_PROGRESS"
    override val defaultValue: Boolean = false
    override val featureName: String = "Matter Commissioning Auto Progress"
}
