/*
 * Forwards peer connection callbacks for one stream to an ADCPeerConnectionListener. Each locally
 * gathered ICE candidate is logged and passed on. ICE state changes go to the base observer first,
 * and a CONNECTED state is also reported as success. With a null listener, only the logging and
 * the base handling take place.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier

import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

class ADCPeerConnectionObserver(
    private val listener: ADCPeerConnectionListener?,
    val identifier: Identifier<*>,

    ) : CustomPeerConnectionObserver(listener, identifier) {

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        AlarmVideoLogger.pd("[WebRTC] onIceCandidate called for $identifier, iceCandidate: $iceCandidate")
        listener?.onIceCandidateGenerated(iceCandidate)
    }

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {
        AlarmVideoLogger.pd("[WebRTC] onIceConnectionChange called for $identifier, iceCandidate: $state")
        super.onIceConnectionChange(state)
        // Only CONNECTED triggers success; every other state, COMPLETED included, goes no further
        // than the base observer here.
        if (state == PeerConnection.IceConnectionState.CONNECTED) {
            listener?.onPeerConnectionSucceeded()
        }
    }
}
