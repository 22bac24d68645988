package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

/**
 * Parameters belonging to the signaling server.
 */
data class SignalingServerParameters(
    val signalingServerUrl: String = "",
    val signalingServerToken: String = "",
    val cameraAuthToken: String = ""
)
