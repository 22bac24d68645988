package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.NestPeerConnectionClient

import org.webrtc.SessionDescription

/**
 * Encapsulates the logic of establishing and managing a live streaming connection to a Nest Camera
 */
class NestWebRTCStream constructor(
    parameters: WebRTCStreamParameters,
    /**
     * The client handling the peer connection between the live stream source and the client
     */
    peerConnectionClient: NestPeerConnectionClient?
) : WebRTCStream(parameters, peerConnectionClient), NestWebRTCStreamSource {

    /**
     * Sets the received SDP answer from the Nest Cloud on the peer connection to establish a direct connection
     * to the Nest Camera
     */
    override fun setSDPAnswer(answer: SessionDescription) {
        (peerConnectionClient as? NestPeerConnectionClient)?.onSDPAnswerReceived(answer)
    }
}
