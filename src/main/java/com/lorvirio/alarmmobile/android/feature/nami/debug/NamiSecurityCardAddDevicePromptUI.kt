package com.lorvirio.alarmmobile.android.feature.nami.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * A debug setting that turns the Nami security card add device prompt UI on or off.
 */
object NamiSecurityCardAddDevicePromptUI : DebugBoolean() {
    override val key = "Nami Security Add Device Prompt UI"
    override val featureName = "Nami Security Card Add Device Prompt UI"
    /**
     * Off by default, so the prompt UI shows only after the setting is switched on.
     */
    override val defaultValue = false
}
