/*
 * Lists the ways preloading can fail, each carrying readable text in value; NONE stands for no
 * failure and INTERRUPTED for an outcome an interruption left undecided.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

enum class PreloadingFailureReason(val value: String) {
    NONE("No failure"),
    FAILED_TO_PROCESS_SDP_OFFER("Failed to process SDP offer."),
    FAILED_TO_PROCESS_SESSION_STARTED("Failed to process session started message."),
    FAILED_TO_PROCESS_ICE_CANDIDATE("Failed to process ICE candidate."),
    ERROR_MESSAGE_RECEIVED("Error message received."),
    MISSING_PUBLISHER_PEER_ID("Missing publisher peer ID."),
    RECEIVED_UNKNOWN_MESSAGE_TYPE("Received an unknown message type."),
    SOCKET_CONNECTION_FAILED("Socket connection failed"),
    PEER_CONNECTION_FAILED("Peer connection failed"),
    TIMED_OUT("Timed out"),
    INTERRUPTED("Could not determine a definitive preloading state due to interruption.")
}
