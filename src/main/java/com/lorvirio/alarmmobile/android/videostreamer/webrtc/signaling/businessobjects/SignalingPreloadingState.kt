/*
 * Maps integer codes to the stages of signaling preload, from hello through socket close.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

enum class SignalingPreloadingState(val code: Int) {
    UNKNOWN(-1),
    HELLO_SENT(0),
    PRELOAD_SDP_SENT(1),
    ICE_CONNECTION_ESTABLISHED(2),
    SOCKET_CONNECTION_CLOSED(3);

    companion object {
        fun fromInt(value: Int): SignalingPreloadingState {
            // Any unmatched code, for example 7, falls back to UNKNOWN.
            return entries.firstOrNull { it.code == value } ?: UNKNOWN
        }
    }
}
