/*
 * Declares a debug boolean under its own key, keeping DebugBoolean's inherited default value.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object EscalatedEventsUseMockData : DebugBoolean() {
    override val featureName: String = ""
    override val key: String = "ESCALATED_EVENTS_USE_MOCK_DATA"
}
