/*
 * Declares the peer operations beyond PeerConnectionClient: answering an SDP offer, reacting to a
 * connected ICE state, and reporting which candidate types were chosen.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import org.webrtc.SessionDescription

interface ADCPeerConnectionClient : PeerConnectionClient {
    fun setPreloadingListener(preloadingListener: PeerConnectionPreloadingListener)
    fun onSDPOfferReceived(offer: SessionDescription)
    fun sendSdpAnswer()
    fun onPeerConnectionSucceeded()
    fun getICECandidatePair(): IceCandidatePair?
    fun isUsingTurnConnection(): Boolean
}
