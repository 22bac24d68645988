/*
 * Adds callbacks for a generated local ICE candidate, a created SDP answer, and stored candidate
 * types.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

interface ADCPeerConnectionListener : PeerConnectionListener {
    fun onIceCandidateGenerated(iceCandidate: IceCandidate)
    fun onSDPAnswerCreated(sdp: SessionDescription)
    fun onPeerConnectionCandidateTypesSaved()
}
