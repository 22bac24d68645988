/*
 * Holds an ICE server entry parsed from JSON and, at construction, builds the matching WebRTC
 * IceServer from its urls and credentials with the secure TLS certificate policy.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonClass
import org.webrtc.PeerConnection

@JsonClass(generateAdapter = true)
data class IceServerJSON(
    val urls: List<String>,
    val username: String = "",
    val credential: String = "",
) {
    val webRTCIceServer: PeerConnection.IceServer = PeerConnection.IceServer.builder(urls)
        .setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE)
        .setUsername(username)
        .setPassword(credential).createIceServer()
}
