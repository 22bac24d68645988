/*
 * Declares a debug toggle for the streaming SDK sample app link button, off by default.
 */
package com.lorvirio.alarmmobile.android.feature.video.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShouldShowSdkSampleAppLinkButton : DebugBoolean() {
    override val key = "SHOULD_SUPPORT_SDK_SAMPLE_APP_LINK_BUTTON"
    override val featureName = "Streaming SDK Sample App Link Button"
    override val defaultValue = false
}
