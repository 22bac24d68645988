package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.content.Context
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import org.webrtc.EglBase

/**
 * A class which encompasses the parameters required for the [ADCWebRTCStreamPreloader]
 */
data class WebRTCStreamPreloadingParameters(
    val context: Context,
    val identifier: Identifier<*>,
    val eglBase: EglBase,
    val halfDuplexReenableAudioDelayMs: Long,
    val maxLoadingTimeSeconds: Int = -1
) {
}
