/*
 * Singleton DebugBoolean for smart arming, supplying its label, key and a default of false.
 */
package com.lorvirio.alarmmobile.android.feature.security.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object UseSmartArming : DebugBoolean() {
    override val defaultValue = false
    override val featureName = "Show Smart Arming"
    override val key = "USE_SMART_ARMING"
}
