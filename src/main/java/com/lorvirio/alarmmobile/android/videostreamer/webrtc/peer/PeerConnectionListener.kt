/*
 * Callbacks through which a peer connection reports to its owner: its own SDP offer, timing
 * events, the media stream's start, failure, stop and disconnect, the connection outcome, and when
 * candidate types are available.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import org.webrtc.MediaStream
import org.webrtc.SessionDescription

interface PeerConnectionListener {
    fun onSDPOfferCreated(offer: SessionDescription)
    fun onPeerConnectionEvent(event: WebRTCStreamTimingEvent)
    fun streamDidStartStreaming(mediaStream: MediaStream)
    fun streamDidFailToConnect()
    fun streamDidStopSuccessfully()
    fun streamDidDisconnect()
    fun onPeerConnectionSucceeded()
    fun onPeerConnectionFailed()
    fun onPeerConnectionTypesAvailable()
}
