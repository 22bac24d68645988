/*
 * Declares a debug toggle for the video settings redesign, defaulting to false.
 */
package com.lorvirio.alarmmobile.android.feature.video.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object VideoSettingsRedesign : DebugBoolean() {

    override val featureName: String
        get() = "Enable Video Settings Redesign"

    override val key: String
        get() = "ENABLE_VIDEO_SETTINGS_REDESIGN"

    override val defaultValue: Boolean
        get() = false
}
