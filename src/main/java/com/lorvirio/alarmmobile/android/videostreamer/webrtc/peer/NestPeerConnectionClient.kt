/*
 * Adds the offer/answer steps: create a local SDP offer, then apply the remote answer.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import org.webrtc.SessionDescription

interface NestPeerConnectionClient : PeerConnectionClient {
    fun createSdpOffer()
    fun onSDPAnswerReceived(answer: SessionDescription)
}
