/*
 * Turns WebRTC peer connection callbacks into PeerConnectionListener events for one stream,
 * logging every callback with the identifier. The remote MediaStream arrives through onAddStream
 * and is kept until ICE reports CONNECTED, when it is handed to streamDidStartStreaming; a CLOSED
 * connection state clears it. ICE FAILED and connection FAILED both call onPeerConnectionFailed,
 * and connection DISCONNECTED calls streamDidDisconnect. The other callbacks only log.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

open class CustomPeerConnectionObserver(private val listener: PeerConnectionListener?,
                                                 private val identifier: Identifier<*>?) : PeerConnection.Observer {
    /**
     * Set only by onAddStream and cleared on CLOSED; null means no remote stream is known yet.
     */
    private var mediaStream: MediaStream? = null

    /**
     * Callback of ICE candidate.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        // Local candidates are logged here and not forwarded to the listener.
        AlarmVideoLogger.pd("[WebRTC] onIceCandidate called for $identifier, iceCandidate: $iceCandidate")
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        AlarmVideoLogger.d("[WebRTC] onDataChannel called for $identifier")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        AlarmVideoLogger.d("[WebRTC] onIceConnectionReceivingChange called for $identifier, receiving=$receiving")
    }

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {
        AlarmVideoLogger.d("[WebRTC] onIceConnectionChange called for $identifier, state: $state")
        // If CONNECTED arrives before onAddStream, no streaming event is sent, because mediaStream
        // is still null.
        if (state == PeerConnection.IceConnectionState.CONNECTED) {
            mediaStream?.let {
                listener?.streamDidStartStreaming(it)
            }
        }
        // This path and the FAILED connection state in onConnectionChange each reach
        // onPeerConnectionFailed on their own.
        if (state == PeerConnection.IceConnectionState.FAILED) {
            listener?.onPeerConnectionFailed()
        }

    }

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {
        AlarmVideoLogger.d("[WebRTC] onIceGatheringChange called for $identifier, $state")
    }

    override fun onAddStream(mediaStream: MediaStream) {
        AlarmVideoLogger.d("[WebRTC] onAddStream called for $identifier")
        this.mediaStream = mediaStream
    }

    override fun onSignalingChange(state: PeerConnection.SignalingState) {
        AlarmVideoLogger.d("[WebRTC] onSignalingChange called for $identifier, $state")

    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {
        AlarmVideoLogger.d("[WebRTC] onIceCandidatesRemoved called for $identifier")
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        AlarmVideoLogger.d("[WebRTC] onRemoveStream called for $identifier")
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        // Runs the interface's default implementation before handling the state.
        super.onConnectionChange(newState)
        AlarmVideoLogger.d("[WebRTC] onConnectionChange called for $identifier, new state: $newState")
        if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
            listener?.streamDidDisconnect()
        }
        if (newState == PeerConnection.PeerConnectionState.FAILED) {
            listener?.onPeerConnectionFailed()
        }
        // After this, a later CONNECTED on this observer sends nothing until onAddStream runs
        // again.
        if (newState == PeerConnection.PeerConnectionState.CLOSED) {
            mediaStream = null
        }
    }

    override fun onRenegotiationNeeded() {
        AlarmVideoLogger.d("[WebRTC] onRenegotiationNeeded called for $identifier")
    }

    override fun onAddTrack(
        receiver: RtpReceiver,
        mediaStreams: Array<out MediaStream>
    ) {
        AlarmVideoLogger.d("[WebRTC] onAddTrack called for $identifier")
    }

    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
        AlarmVideoLogger.d("[WebRTC] onSelectedCandidatePairChanged called for $identifier")
    }

    override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        AlarmVideoLogger.d("[WebRTC] onStandardizedIceConnectionChange called for $identifier")
    }

    override fun onTrack(transceiver: RtpTransceiver?) {
        AlarmVideoLogger.d("[WebRTC] onTrack called for $identifier")
    }
}
