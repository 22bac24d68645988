/*
 * Names the causes that can interrupt preloading, each with a readable description in value.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

enum class PreloadingInterruptionReason(val value: String) {
    SOCKET_CONNECTION_CLOSED("Socket closed."),
    PEER_CONNECTION_FAILED("Peer connection failed."),
    MOBILE_DEVICE_INTERNET_CONNECTIVITY_LOST("Mobile device internet connectivity lost.")
}
