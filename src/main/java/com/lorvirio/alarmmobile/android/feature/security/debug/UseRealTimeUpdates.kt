package com.lorvirio.alarmmobile.android.feature.security.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Debug switch for real-time updates, which starts out turned on.
 */
object UseRealTimeUpdates : DebugBoolean() {
    private val featureName = "Use Real-Time Updates"
    private val key = "USE_REAL_TIME_UPDATES"
    override val defaultValue = true
}
