/*
 * Declares a debug toggle for showing the seasonal overlay, defaulting to false.
 */
package com.lorvirio.alarmmobile.android.feature.video.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object UseSeasonalOverlay : DebugBoolean() {

    override val featureName: String
        get() = "Show seasonal overlay"

    override val key: String
        get() = "USE_SEASONAL_OVERLAY"

    override val defaultValue: Boolean
        get() = false
}
