/*
 * Drives a connection where this side makes the offer. createPeerConnection builds the base
 * connection, opens a data channel and at once creates an SDP offer. On success the offer becomes
 * the local description and is passed to the listener to send. The answer that comes back is
 * applied through onSDPAnswerReceived. No identifier is passed to the base class, so its log lines
 * show null.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.SessionDescription

internal class NestPeerConnectionClientImpl : BasePeerConnectionClientImpl(), NestPeerConnectionClient {

    companion object {
        private const val DATA_CHANNEL_LABEL = "dataSendChannel"
    }

    override fun createPeerConnection(context: Context, renderer: EglBase, enableAudio: Boolean) {
        super.createPeerConnection(context, renderer, enableAudio)
        // Created before the offer so the offer includes the data channel. A missing channel
        // reports failure, but the offer is still attempted.
        dataChannel = peerConnection?.createDataChannel(DATA_CHANNEL_LABEL, DataChannel.Init())

        if (dataChannel == null) {
            listener?.streamDidFailToConnect()
        }

        createSdpOffer()
    }

    /**
     * Create an offer to start the stream
     */
    override fun createSdpOffer() {
        peerConnection?.createOffer(object : CustomSDPObserver() {
            override fun onCreateSuccess(sdp: SessionDescription) {
                super.onCreateSuccess(sdp)
                if (AlarmVideoLogger.isDebug()) {
                    AlarmVideoLogger.pd("offerSdp: ${sdp.description}")
                }

                // The offer goes to the listener without waiting for this call's result; a failure
                // here reaches the listener only through streamDidFailToConnect.
                peerConnection?.setLocalDescription(CustomSDPObserver(), sdp)
                listener?.onSDPOfferCreated(sdp)
            }
        }, sdpConstraints)
    }

    override fun onSDPAnswerReceived(answer: SessionDescription) {
        peerConnection?.setRemoteDescription(object : CustomSDPObserver() {
            override fun onSetSuccess() {
                super.onSetSuccess()
                if (AlarmVideoLogger.isDebug()) {
                    AlarmVideoLogger.pd("Setting remote answer: ${answer.description}")
                }
            }
        }, answer)
    }
}
