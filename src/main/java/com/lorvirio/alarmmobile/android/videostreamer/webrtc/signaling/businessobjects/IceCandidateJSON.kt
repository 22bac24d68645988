package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonClass
import org.webrtc.IceCandidate

/**
 * Class representation of ICE messages received from or sent to signaling server.
 */
@JsonClass(generateAdapter = true)
data class IceCandidateJSON (
    /**
     * Media stream identification of the candidate.
     */
    val sdpMid: String = "",

    /**
     * Index of the media line in the SDP the candidate belongs to.
     */
    val sdpMLineIndex: Int,

    /**
     * SDP of the candidate for the broadcaster.
     */
    val candidate: String
) {
    /**
     * Converts JSon ICE candidate into an [IceCandidate][org.webrtc.IceCandidate]
     */
    @Transient
    val webRTCIceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
}
