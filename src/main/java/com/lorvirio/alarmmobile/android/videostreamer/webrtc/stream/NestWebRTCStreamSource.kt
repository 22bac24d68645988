package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import org.webrtc.SessionDescription

/**
 * Source of features allowing the client to interact regarding the live stream (i.e: set the received
 * SDP answer on the peer connection, set audio parameters, send audio, set the remote viewport,
 * send the heartbeat etc)
 */
interface NestWebRTCStreamSource : WebRTCStreamSource {

    /**
     * Sets the received SDP answer from the Nest Cloud on the peer connection to establish a direct connection
     * to the Nest Camera
     */
    fun setSDPAnswer(answer: SessionDescription)
}
