/*
 * Declares a debug toggle keyed SHOULD_SUPPORT_MVTU for enabling MVTU, off by default.
 */
package com.lorvirio.alarmmobile.android.feature.video.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShouldSupportMvtu : DebugBoolean() {

    override val featureName: String
        get() = "Enable MVTU"

    override val key: String
        get() = "SHOULD_SUPPORT_MVTU"

    override val defaultValue: Boolean
        get() = false
}
