/*
 * Singleton DebugBoolean for real-time updates, supplying its label, key and a default of true.
 */
package com.lorvirio.alarmmobile.android.feature.security.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object UseRealTimeUpdates : DebugBoolean() {
    override val featureName = "Use Real-Time Updates"
    override val key = "USE_REAL_TIME_UPDATES"
    override val defaultValue = true
}
