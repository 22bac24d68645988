/*
 * Declares a debug boolean for cancel/verify of escalated events. It overrides defaultValue to
 * return true.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object UseEscalatedEvents : DebugBoolean() {
    override val featureName: String = "Cancel/Verify Escalated Events"
    override val key: String = "ENABLE_CANCEL_VERIFY_RVM"
    override val defaultValue: Boolean
        get() = true
}
