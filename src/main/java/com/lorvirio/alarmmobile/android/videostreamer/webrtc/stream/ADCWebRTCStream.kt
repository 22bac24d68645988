/*
 * Runs one WebRTC video stream by connecting a signaling server client to a peer connection
 * client, with this class as the listener for both. play() registers those listeners, then either
 * resumes signaling that preloading already began (showing any media handed over through
 * handoffMedia) or starts signaling from scratch. Signaling callbacks pass ICE servers, the SDP
 * offer and remote candidates to the peer client, and the peer client's answer and local
 * candidates go back to the server, along with progress and failure reports. The shared Handler
 * runs a 15-minute disconnect timer for TURN connections and the delayed speaker re-enable used
 * for half-duplex audio. stop() tears everything down and nulls the signaling client, so any later
 * signaling call does nothing.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.content.Context
import android.media.AudioManager
import android.media.MediaRouter
import android.os.Handler

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.*
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.IceCandidatePair
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo

import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.SessionDescription

class ADCWebRTCStream(
    private val parameters: WebRTCStreamParameters,
    client: ADCPeerConnectionClient?,
    private var signalingServerClient: SignalingServerClient?,
    private val handler: Handler
) : WebRTCStream(parameters, client), ADCWebRTCStreamSource, SignalingServerClientListener,
    ADCPeerConnectionListener {

    companion object {
        private const val PRELOAD_DEBUG_LABEL = "PRE"
        /**
         * 1000 × 60 × 15 = 900,000 ms. It is only scheduled when the chosen connection goes
         * through TURN.
         */
        private const val TURN_TIMEOUT_MS = 1000L * 60L * 15L   // 15 minutes in milliseconds
        const val DEBUG_TAG = "[WebRTC]"
    }

    /**
     * Set when ICE succeeds. streamDidFailToConnect checks it, so STREAMING_FAILED is reported
     * only for failures that happen after ICE connected.
     */
    private var peerConnectionSucceeded = false
    /**
     * Filled by handoffMedia. play() replays it when signaling had already started, so preloaded
     * media can show without a new media callback.
     */
    private var mediaStream: MediaStream? = null
    /**
     * Only onWarningReceived sets this and nothing in the class clears it, so upstream audio stays
     * reported as unavailable for the rest of this object's life.
     */
    private var receivedAudioAvailabilityWarning = false

    /**
     * Posted by onPeerConnectionCandidateTypesSaved for TURN connections. stop() removes it.
     */
    private val timeoutRunnable = Runnable {
        streamDidDisconnect()
    }

    private val audioManager = parameters.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val mediaRouter = parameters.context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
    /**
     * Used to set up device audio on the first frame and to reset audio output in stop().
     */
    private val streamAudioManager = WebRTCStreamAudioManager(audioManager, mediaRouter, this, )

    override fun play() {
        AlarmVideoLogger.pd("$DEBUG_TAG Play pressed for ${parameters.identifier}")
        startLoadingTimer()
        parameters.streamListener.onStreamStartLoad(this)
        // Listeners are registered before signaling starts or resumes, so the first callbacks
        // reach this object.
        peerConnectionClient?.setPeerConnectionListener(this)
        peerConnectionClient?.setAudioRecording(true)
        signalingServerClient?.setSignalingServerClientListener(this)

        // A preloading status of IN_PROGRESS or COMPLETE means resume. Any other status, or a null
        // client, takes the startSignaling branch, which does nothing if the client is null.
        if (signalingHasStarted()) {
            signalingServerClient?.resumeSignaling()
            mediaStream?.let {
                streamDidStartStreaming(it)
            }
        } else {
            signalingServerClient?.startSignaling()
        }
    }

    private fun signalingHasStarted(): Boolean {
        val status = signalingServerClient?.preloadingStatus
        return status == PreloadingState.IN_PROGRESS || status == PreloadingState.COMPLETE
    }

    /**
     * The ICE servers are set before the peer connection is created. Recording is then enabled
     * again on the client that now has a connection.
     */
    override fun onSignalingServerSessionStarted(sessionStartInfo: SessionStartInfo) {
        peerConnectionClient?.let {
            it.setIceServers(sessionStartInfo.webRTCIceServers)
            it.createPeerConnection(parameters.context, eglBase = parameters.eglBase, supportsUpstreamAudio())
            peerConnectionClient?.setAudioRecording(true)
        }
    }

    override fun onSDPOfferReceived(offer: SessionDescription) {
        // The offer is dropped if the peer client is not an ADCPeerConnectionClient.
        val client = peerConnectionClient as? ADCPeerConnectionClient
        client?.onSDPOfferReceived(offer)
    }

    /**
     * The next three callbacks relay data between the two clients: answers and local candidates go
     * to the server, and remote candidates go to the peer connection.
     */
    override fun onSDPAnswerCreated(answer: SessionDescription) {
        signalingServerClient?.sendSdpAnswer(answer)
    }

    override fun onRemoteIceCandidateReceived(iceCandidate: IceCandidate) {
        peerConnectionClient?.addIceCandidate(iceCandidate)
    }

    override fun onIceCandidateGenerated(iceCandidate: IceCandidate) {
        signalingServerClient?.sendIceCandidate(iceCandidate)
    }

    /**
     * Each call sends FIRST_FRAME_RECEIVED and sets up audio again. That includes the replay from
     * play().
     */
    override fun streamDidStartStreaming(mediaStream: MediaStream) {
        super.streamDidStartStreaming(mediaStream)
        signalingServerClient?.sendReportMessage(ReportMessageEnum.FIRST_FRAME_RECEIVED)
        AlarmVideoLogger.pd("$DEBUG_TAG Initializing device audio for ${parameters.identifier}")
        streamAudioManager.initAudio()
        AlarmVideoLogger.pd("$DEBUG_TAG Finished initializing device audio for ${parameters.identifier}")
    }

    /**
     * Goes through this class's streamDidFailToConnect override, so a signaling failure after ICE
     * success also reports STREAMING_FAILED.
     */
    override fun onSignalingFailed(reason: PreloadingFailureReason) {
        AlarmVideoLogger.pe("$DEBUG_TAG ADCWebRTCStream - Signaling failed for ${identifier} for reason ${reason.value}")
        streamDidFailToConnect()
    }

    override fun onWarningReceived(warning: String) {
        // The warning must match exactly. Any other warning text is ignored.
        when (warning) {
            "Two way audio may not be available" -> {
                AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - Audio in use and may not be available for ${identifier}")
                receivedAudioAvailabilityWarning = true
            }
        }
    }

    override fun isUpstreamAudioAvailable() = !receivedAudioAvailabilityWarning

    /**
     * Stores the media for a later play() replay. remoteAudio is an inherited property.
     */
    internal fun handoffMedia(mediaStream: MediaStream?, track: AudioTrack?) {
        this.mediaStream = mediaStream
        remoteAudio = track
    }

    override fun onPeerConnectionSucceeded() {
        peerConnectionSucceeded = true
        AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - ICE connection succeeded for ${identifier}")
        signalingServerClient?.sendReportMessage(ReportMessageEnum.ICE_CONNECTION_SUCCEEDED)
        (peerConnectionClient as? ADCPeerConnectionClient)?.onPeerConnectionSucceeded()
    }

    override fun onPeerConnectionTypesAvailable() {
        AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - Peer connection types available for ${identifier}")
        parameters.webRTCStreamListener.onWebRTCConnectionTypeAvailable(getStreamType())
    }

    override fun onPeerConnectionCandidateTypesSaved() {
        val pcClient = peerConnectionClient as? ADCPeerConnectionClient

        // Starts the TURN timer once the candidate types are known. Direct connections get no
        // timeout.
        if (pcClient?.isUsingTurnConnection() == true) {
            handler.postDelayed(timeoutRunnable, TURN_TIMEOUT_MS)
        }
    }

    override fun onPeerConnectionFailed() {
        AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - ICE connection failed for ${identifier}")
        // The failure report is sent before the base class handles the failure.
        signalingServerClient?.sendReportMessage(ReportMessageEnum.ICE_CONNECTION_FAILED)
        super.onPeerConnectionFailed()
    }

    override fun onSignalingEvent(event: WebRTCStreamTimingEvent) {
        logTimingEvent(event)
    }

    // Half duplex: the speaker stays muted while the microphone is enabled
    override fun record() {
        setMicrophoneEnabled(true)
        // Cancels a pending speaker re-enable from an earlier playBack(), so the speaker cannot
        // come back on while the microphone is live.
        handler.removeCallbacks(setSpeakerEnabledRunnable)
        setSpeakerEnabled(false)
    }

    override fun playBack() {
        setMicrophoneEnabled(false)
        // The speaker returns only after the delay. For example, with 500 ms the speaker stays
        // muted for half a second after the microphone turns off, unless record() cancels it
        // first.
        handler.postDelayed(setSpeakerEnabledRunnable, parameters.audioParameters.halfDuplexReenableAudioDelayMs)
    }

    override fun setMicrophoneEnabled(enabled: Boolean) {
        // Sends the negated flag: enabling the microphone sends false.
        signalingServerClient?.sendAudioCommand(!enabled)
        super.setMicrophoneEnabled(enabled)
    }

    override fun streamDidFailToConnect() {
        if (peerConnectionSucceeded) {
            signalingServerClient?.sendReportMessage(ReportMessageEnum.STREAMING_FAILED)
        }
        super.streamDidFailToConnect()
    }

    override fun stop() {
        // After the base stop, the order is: reset audio, cancel the TURN timer, then close and
        // drop the signaling client. Once it is dropped, getStreamPreloadStrategy returns
        // NO_PRELOADING and the debug label code becomes 0.
        super.stop()
        streamAudioManager.resetDownstreamAudioOutput()
        handler.removeCallbacks(timeoutRunnable)
        signalingServerClient?.closeConnection()
        signalingServerClient = null
    }

    override fun getDebugLabel(): String {
        val preloadingSupport = signalingServerClient?.preloadingStrategy
        val code = preloadingSupport?.code ?: 0
        val connectionType = (peerConnectionClient as? ADCPeerConnectionClient)?.getICECandidatePair()
        // Builds PRELOAD_DEBUG_LABEL, then the preloading code, a space, and the mapped endpoint
        // value.
        return "$PRELOAD_DEBUG_LABEL$code ${mapIceCandidatePairToStreamEndpointType(connectionType)}"
    }

    override fun getStreamPreloadStrategy(): WebRTCPreloadingSupport = signalingServerClient?.preloadingStrategy ?: WebRTCPreloadingSupport.NO_PRELOADING

    override fun getStreamType(): StreamEndpointEnum {
        val connectionType = (peerConnectionClient as? ADCPeerConnectionClient)?.getICECandidatePair()
        return mapIceCandidatePairToStreamEndpointType(connectionType)
    }

    /**
     * Each candidate pair maps to the endpoint constant with the same name. A null pair, which can
     * come from a missing client or a client of another type, falls through to WEBRTC.
     */
    private fun mapIceCandidatePairToStreamEndpointType(connectionType: IceCandidatePair?) : StreamEndpointEnum {
        return when (connectionType) {
            IceCandidatePair.HOST_HOST -> WEBRTC_HOST_HOST
            IceCandidatePair.HOST_SRFLX -> WEBRTC_HOST_SRFLX
            IceCandidatePair.HOST_PRFLX -> WEBRTC_HOST_PRFLX
            IceCandidatePair.HOST_RELAY -> WEBRTC_HOST_RELAY
            IceCandidatePair.HOST_NONE -> WEBRTC_HOST_NONE

            IceCandidatePair.SRFLX_HOST -> WEBRTC_SRFLX_HOST
            IceCandidatePair.SRFLX_SRFLX -> WEBRTC_SRFLX_SRFLX
            IceCandidatePair.SRFLX_PRFLX -> WEBRTC_SRFLX_PRFLX
            IceCandidatePair.SRFLX_RELAY -> WEBRTC_SRFLX_RELAY
            IceCandidatePair.SRFLX_NONE -> WEBRTC_SRFLX_NONE

            IceCandidatePair.PRFLX_HOST -> WEBRTC_PRFLX_HOST
            IceCandidatePair.PRFLX_SRFLX -> WEBRTC_PRFLX_SRFLX
            IceCandidatePair.PRFLX_PRFLX -> WEBRTC_PRFLX_PRFLX
            IceCandidatePair.PRFLX_RELAY -> WEBRTC_PRFLX_RELAY
            IceCandidatePair.PRFLX_NONE -> WEBRTC_PRFLX_NONE

            IceCandidatePair.RELAY_HOST -> WEBRTC_RELAY_HOST
            IceCandidatePair.RELAY_SRFLX -> WEBRTC_RELAY_SRFLX
            IceCandidatePair.RELAY_PRFLX -> WEBRTC_RELAY_PRFLX
            IceCandidatePair.RELAY_RELAY -> WEBRTC_RELAY_RELAY
            IceCandidatePair.RELAY_NONE -> WEBRTC_RELAY_NONE

            IceCandidatePair.NONE_HOST -> WEBRTC_NONE_HOST
            IceCandidatePair.NONE_SRFLX -> WEBRTC_NONE_SRFLX
            IceCandidatePair.NONE_PRFLX -> WEBRTC_NONE_PRFLX
            IceCandidatePair.NONE_RELAY -> WEBRTC_NONE_RELAY
            IceCandidatePair.NONE_NONE -> WEBRTC_NONE_NONE
            else -> {
                WEBRTC
            }
        }
    }

    /**
     * Shared by record() and playBack(), so removeCallbacks can cancel the exact instance that was
     * posted.
     */
    private val setSpeakerEnabledRunnable = Runnable {
        setSpeakerEnabled(true)
    }
}
