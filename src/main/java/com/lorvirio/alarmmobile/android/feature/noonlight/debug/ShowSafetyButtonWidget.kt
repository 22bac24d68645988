/*
 * Defines a debug on/off switch named Show Safety Button Widget, on by default, under the key
 * SHOW_SAFETY_BUTTON_WIDGETS.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShowSafetyButtonWidget: DebugBoolean() {

    override val featureName: String
        get() = "Show Safety Button Widget"

    override val defaultValue: Boolean
        get() = true

    override val key: String
        get() = "SHOW_SAFETY_BUTTON_WIDGETS"

}
