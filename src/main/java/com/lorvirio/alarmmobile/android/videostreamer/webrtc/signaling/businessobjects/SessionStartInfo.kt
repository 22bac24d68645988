/*
 * Holds the publisher peer id and the ICE server list that start a session, parsed from JSON by
 * Moshi.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.webrtc.PeerConnection

@JsonClass(generateAdapter = true)
data class SessionStartInfo(
    @Json(name = "publisher_peer_id") val publisherPeerId: String,
    val iceServers: List<IceServerJSON>,
) {
    /**
     * This is computed once at construction, and the adapter neither reads nor writes it.
     */
    val webRTCIceServers: List<PeerConnection.IceServer> = iceServers.map { it.webRTCIceServer }
}
