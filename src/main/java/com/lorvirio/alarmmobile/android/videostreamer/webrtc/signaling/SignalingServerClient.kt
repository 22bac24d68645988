/*
 * Declares the contract for a WebRTC signaling client. Callers register a client listener and an
 * optional preloading listener, then start signaling with a preloading strategy and resume it
 * later. Over the session they send answers, candidates, commands and reports, and finally close
 * the connection.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

interface SignalingServerClient {
    /**
     * Settable from outside so that preloading progress can be pushed into the client.
     */
    var preloadingStatus: PreloadingState
    val preloadingStrategy: WebRTCPreloadingSupport
    fun setSignalingServerClientListener(signalingServerClientListener: SignalingServerClientListener)
    fun setPreloadingListener(preloadingListener: SignalingServerClientPreloadingListener)

    /**
     * Defaults to no preloading, so a call without arguments requests a full session.
     */
    fun startSignaling(preloadingStrategy: WebRTCPreloadingSupport = WebRTCPreloadingSupport.NO_PRELOADING)
    fun resumeSignaling()

    fun sendSessionStartedMessage(preloadingStrategy: WebRTCPreloadingSupport)
    fun sendSdpAnswer(answer: SessionDescription)
    fun sendIceCandidate(iceCandidate: IceCandidate)
    fun sendAudioCommand(isMuted: Boolean)
    fun sendMediaCommand()
    fun sendReportMessage(message: ReportMessageEnum)
    fun onSignalingEvent(event: WebRTCStreamTimingEvent)
    fun closeConnection()
    /**
     * Stores the reason that is reported if resuming finds that preloading failed.
     */
    fun setPreloadingFailureReason(preloadingFailureReason: PreloadingFailureReason)
}
