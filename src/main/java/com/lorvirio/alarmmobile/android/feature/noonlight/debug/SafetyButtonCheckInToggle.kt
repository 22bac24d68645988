/*
 * Defines a debug on/off switch for the Safety Button check-in feature, on by default, under the
 * key SAFETY_BUTTON_CHECK_IN.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object SafetyButtonCheckInToggle: DebugBoolean() {
    override val defaultValue: Boolean
        get() = true

    override val featureName: String
        get() = "Safety Button Check-In"

    override val key: String
        get() = "SAFETY_BUTTON_CHECK_IN"


}
