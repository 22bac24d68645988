/*
 * Drives the answering side of a WebRTC session. An incoming SDP offer is applied as the remote
 * description, which then triggers creating an answer, setting it locally and handing it to the
 * listener. createPeerConnection must run first, because the SDP and stats calls are skipped while
 * peerConnection is null. When the observer reports a connected ICE state,
 * onPeerConnectionSucceeded reads the stats report and stores the local and remote candidate
 * types, which getICECandidatePair and isUsingTurnConnection then read. Progress is reported to
 * the listener as timing events.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState

import org.webrtc.EglBase
import org.webrtc.SessionDescription

/**
 * Encapsulates the webrtc peer connection handling.
 */
class ADCPeerConnectionClientImpl(private val identifier: Identifier<*>) : BasePeerConnectionClientImpl(
    identifier
), ADCPeerConnectionClient {
    /**
     * Stays null until setPreloadingListener is called; it is only told about the ICE connection
     * being established.
     */
    private var preloadingListener: PeerConnectionPreloadingListener? = null
    /**
     * Both types start as NONE and change only when the stats callback runs, so until then
     * isUsingTurnConnection returns false.
     */
    private var localCandidateType: IceCandidateType = IceCandidateType.NONE
    private var remoteCandidateType: IceCandidateType = IceCandidateType.NONE

    override fun setPeerConnectionListener(peerConnectionListener: PeerConnectionListener) {
        // Listeners that are not ADCPeerConnectionListener are ignored without being passed to the
        // base class, so the casts to that type later in this class hold for any listener set
        // here.
        if (peerConnectionListener !is ADCPeerConnectionListener) return
        super.setPeerConnectionListener(peerConnectionListener)
    }

    override fun setPreloadingListener(preloadingListener: PeerConnectionPreloadingListener) {
        this.preloadingListener = preloadingListener
    }

    override fun createPeerConnection(
        context: Context,
        renderer: EglBase,
        useTurn: Boolean,
    ) {
        super.createPeerConnection(context, renderer, useTurn)

        val rtcConfig = createRtcConfig()
        // If the listener is not an ADCPeerConnectionListener, the observer gets null and forwards
        // no ICE candidates or connected state to it.
        peerConnection = peerConnectionFactory?.createPeerConnection(
            rtcConfig,
            ADCPeerConnectionObserver(
                listener as? ADCPeerConnectionListener,
                identifier
            )
        )

        // A null result, including when peerConnectionFactory is null, is reported to the listener
        // as a failed stream.
        if (peerConnection == null) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to create peer connection for $identifier")
            listener?.streamDidFailToConnect()
        } else {
            // The local audio track is added only once the connection exists; without a track
            // nothing is added.
            localAudioTrack?.let { peerConnection?.addTrack(it) }
        }
    }

    /**
     * The remote description must be set before an answer can be created, so answer creation runs
     * from the success callback.
     */
    override fun onSDPOfferReceived(offer: SessionDescription) {
        listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.SETTING_REMOTE_DESCRIPTION)
        peerConnection?.setRemoteDescription(object : CustomSDPObserver() {
            override fun onSetSuccess() {
                listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.REMOTE_DESCRIPTION_SET)
                super.onSetSuccess()
                if (AlarmVideoLogger.isDebug()) {
                    AlarmVideoLogger.pd("$DEBUG_TAG Setting remote description for $identifier: ${offer.description}")
                }
                // The answer is created only after the remote offer is applied. On failure a log
                // line is written, the listener is told the stream failed, and no answer is sent.
                sendSdpAnswer()
            }

            override fun onSetFailure(message: String) {
                super.onSetFailure(message)
                AlarmVideoLogger.pd("$DEBUG_TAG Failed to set remote description for $identifier: $message")
            }
        }, offer)    }

    /**
     * The SDP answer is built with the sdpConstraints from the base class.
     */
    override fun sendSdpAnswer() {
        listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.CREATING_SDP_ANSWER)
        peerConnection?.createAnswer(object : CustomSDPObserver() {
            override fun onCreateSuccess(sdp: SessionDescription) {
                listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.SDP_ANSWER_CREATED)
                super.onCreateSuccess(sdp)
                AlarmVideoLogger.pd("$DEBUG_TAG Successfully created answer SDP for $identifier: ${sdp.description}")

                // setLocalDescription reports its result through its own observer; the
                // LOCAL_DESCRIPTION_SET event and the onSDPAnswerCreated call below follow the
                // call itself and do not wait for that observer.
                listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.SETTING_LOCAL_DESCRIPTION)
                peerConnection?.setLocalDescription(CustomSDPObserver(), sdp)
                listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.LOCAL_DESCRIPTION_SET)
                (listener as? ADCPeerConnectionListener)?.onSDPAnswerCreated(sdp)
            }

            override fun onCreateFailure(message: String) {
                super.onCreateFailure(message)
                if (AlarmVideoLogger.isDebug()) {
                    AlarmVideoLogger.pd("$DEBUG_TAG Failed to create SDP answer for $identifier: $message")
                }
            }
        }, sdpConstraints)
    }

    override fun onPeerConnectionSucceeded() {
        preloadingListener?.onPeerConnectionState(SignalingPreloadingState.ICE_CONNECTION_ESTABLISHED)
        listener?.onPeerConnectionEvent(WebRTCStreamTimingEvent.ICE_CONNECTION_ESTABLISHED)
        // The stats arrive in an asynchronous callback. They are read as a chain: transport entry,
        // then selected pair id, then pair entry, then local and remote candidate ids, then
        // candidate entries, then candidateType. A missing link anywhere makes the rest null, and
        // that side's type is set from null.
        peerConnection?.getStats { report ->
            val statsMap = report.statsMap
            val transportStats = statsMap[RTC_TRANSPORT_VIDEO_ID]
            val selectedCandidatePairId = transportStats?.members?.get(SELECTED_CANDIDATE_PAIR_ID) as String?
            val selectedCandidatePairStats = selectedCandidatePairId?.let { statsMap[it] }
            val localCandidateId = selectedCandidatePairStats?.members?.get(LOCAL_CANDIDATE_ID) as String?
            val remoteCandidateId = selectedCandidatePairStats?.members?.get(REMOTE_CANDIDATE_ID) as String?

            val localCandidate = localCandidateId?.let { statsMap[it] }
            val remoteCandidate = remoteCandidateId?.let { statsMap[it] }

            // These fields are overwritten on each call, so the last stats report read decides the
            // values returned by getICECandidatePair and isUsingTurnConnection.
            localCandidateType = IceCandidateType.fromValue(localCandidate?.members?.get(CANDIDATE_TYPE) as String?)
            remoteCandidateType = IceCandidateType.fromValue(remoteCandidate?.members?.get(CANDIDATE_TYPE) as String?)

            AlarmVideoLogger.pd("$DEBUG_TAG local candidate type: $localCandidateType, remote candidate type: $remoteCandidateType")
            (listener as? ADCPeerConnectionListener)?.onPeerConnectionCandidateTypesSaved()

            // Both notifications are sent after the types are stored, so a handler can query the
            // candidate pair and the TURN state right away.
            if (listener is ADCPeerConnectionListener) {
                (listener as ADCPeerConnectionListener).onPeerConnectionTypesAvailable()
            }
        }
    }

    override fun getICECandidatePair(): IceCandidatePair? =
        IceCandidatePair.fromValues(localCandidateType, remoteCandidateType)

    /**
     * This is true if either side went through a relay. For example, a local HOST with a remote
     * RELAY gives true.
     */
    override fun isUsingTurnConnection(): Boolean =
        (localCandidateType == IceCandidateType.RELAY || remoteCandidateType == IceCandidateType.RELAY)

    companion object {
        const val DEBUG_TAG: String = "[WebRTC PeerConnection]"
        // This is the fixed id of the transport stats entry that is looked up. If the report has
        // no entry under this id, both candidate types are derived from null.
        private const val RTC_TRANSPORT_VIDEO_ID = "Tvideo01"
        private const val SELECTED_CANDIDATE_PAIR_ID = "selectedCandidatePairId"
        private const val LOCAL_CANDIDATE_ID = "localCandidateId"
        private const val REMOTE_CANDIDATE_ID = "remoteCandidateId"
        private const val CANDIDATE_TYPE = "candidateType"
    }

}
