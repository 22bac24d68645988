/*
 * Maps an integer preloading code to its enum constant.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

enum class WebRTCPreloadingSupport(val code: Int) {
    NO_PRELOADING(0),
    PRELOAD_TO_HELLO(1),
    PRELOAD_TO_SDP(2),
    PRELOAD_TO_ICE(3);

    companion object {
        fun fromInt(integer: Int?) : WebRTCPreloadingSupport {
            // Null, or any code matching no constant, such as 7, falls back to NO_PRELOADING.
            return entries.firstOrNull { integer != null && (it.code == integer) } ?: NO_PRELOADING
        }
    }
}
