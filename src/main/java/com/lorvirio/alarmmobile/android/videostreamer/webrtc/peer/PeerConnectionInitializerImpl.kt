/*
 * Initializes the WebRTC PeerConnectionFactory once per process with the H.264 high profile field
 * trial enabled. The synchronized flag turns every later call into a no-op, even one made with a
 * different context.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context
import org.webrtc.PeerConnectionFactory

object PeerConnectionInitializerImpl {

    private const val WEBRTC_H264_HIGH_PROFILE = "WebRTC-H264HighProfile/Enabled/"
    private var initialized = false

    @Synchronized
    fun initialize(
        context: Context,
    ) {
        if (!initialized) {
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                    .setFieldTrials(WEBRTC_H264_HIGH_PROFILE)
                    .createInitializationOptions(),
            )
            initialized = true
        }
    }
}
