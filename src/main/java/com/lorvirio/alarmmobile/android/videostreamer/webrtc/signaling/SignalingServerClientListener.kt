package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * A class that listens to event occurrences in [SignalingServerClient].
 */
interface SignalingServerClientListener {
    /**
     * Notifies the reception of a new Ice candidate. The Ice candidate is associated with the remote
     * client (the client viewing the stream). Let this Ice candidate be the endpoint to this remote
     * client.
     */
    fun onRemoteIceCandidateReceived(iceCandidate: IceCandidate)

    /**
     * Notifies upon reception of the Session Description (SDP) of the [SignalingServerClient].
     *
     * @param sessionDescription - description of parameters for the current session
     */
    fun onSDPOfferReceived(sessionDescription: SessionDescription)

    /**
     * Notifies upon reception of a (non-fatal) warning message from the signaling server.
     *
     * @param warningMessage - description of the warning, mainly for logging
     */
    fun onWarningReceived(warningMessage: String)

    /**
     * [SignalingServerClient] was successfully connected to the signaling sever.
     *
     * @param sessionStartInfo - session start information provided by a signaling server
     */
    fun onSignalingServerSessionStarted(sessionStartInfo: SessionStartInfo)

    /**
     * [SignalingServerClient] encountered a problem during the signaling process, due to which it must
     * be stopped.
     *
     * @param errorReason - reason why the signaling process failed
     */
    fun onSignalingFailed(errorReason: PreloadingFailureReason)
    /**
     * An event that might be of interest for disruption analysis on the broadcaster side occurred.
     * This update is part of the Phase 1 (Signaling) of the signaling process.
     */
    fun onSignalingEvent(phase1TimingEvent: WebRTCStreamTimingEvent)
}
