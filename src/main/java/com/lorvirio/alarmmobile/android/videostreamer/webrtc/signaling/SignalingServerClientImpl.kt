/*
 * Drives the client side of a signaling exchange over a socket wrapper. startSignaling opens the
 * socket, and the socket callbacks then send a hello and request a session, either full or
 * preloaded. Each server reply is routed to a parser in the message handler, and the results go
 * out through the client listener. Peer ids learned from the session-started and SDP messages are
 * stored and reused for outgoing answers, candidates and commands. The preloading state is shared
 * by startSignaling, the status setter and resumeSignaling, and it decides when the load-media
 * command is sent. The client listener must be set before startSignaling, because every timing
 * event goes through it.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Implements both the client contract and the socket callbacks. The message handler builds and
 * parses every payload, while this class keeps the session state.
 */
class SignalingServerClientImpl(
    private val identifier: Identifier<*>,
    private val socketWrapper: SocketWrapper,
    private val messageHandler: MessageHandler,
    private val signalingServerParams: SignalingServerParameters
) : SignalingServerClient, SignalingServerSocketListener {

    /**
     * Set through setSignalingServerClientListener. Reading it before then throws, and most paths
     * here read it, including onSignalingEvent.
     */
    private lateinit var listener: SignalingServerClientListener
    /**
     * Optional; preloading progress reports are skipped while it is null.
     */
    private var preloadingListener: SignalingServerClientPreloadingListener? = null
    /**
     * Becomes true once resumeSignaling gets past the failure check. After that, each later change
     * of the status to COMPLETE calls resumeSignaling again.
     */
    private var signalingHasResumed = false
    override var preloadingStrategy = WebRTCPreloadingSupport.NO_PRELOADING
        private set
    /**
     * Filled from the session-started message and empty until then. It addresses outgoing answers,
     * candidates and commands.
     */
    private var publisherPeerId: String = EMPTY
    /**
     * Taken from the receiver name of the SDP offer and passed as the second peer id when command
     * messages are built.
     */
    private var localPeerId: String = EMPTY
    /**
     * The atomic reference lets startSignaling and the status getter touch it without the instance
     * lock that the setter and resumeSignaling hold.
     */
    private var preloadingState = AtomicReference(PreloadingState.NOT_STARTED)
    /**
     * Reported to the listener when resumeSignaling finds the preloading state FAILED.
     */
    private var preloadingFailureReason = AtomicReference(PreloadingFailureReason.NONE)

    init {
        // Registers this instance for socket callbacks before any connection is made, so that
        // onSocketConnectionOpened and onMessage reach it.
        socketWrapper.setSocketListener(this)
    }

    override fun setSignalingServerClientListener(signalingServerClientListener: SignalingServerClientListener) {
        listener = signalingServerClientListener
    }

    override fun setPreloadingListener(preloadingListener: SignalingServerClientPreloadingListener) {
        this.preloadingListener = preloadingListener
    }

    override var preloadingStatus: PreloadingState
        get() = preloadingState.get()
        /**
         * Shares the instance lock with resumeSignaling, so a status change and a resume cannot
         * interleave.
         */
        @Synchronized set(state) {
            this.preloadingState.set(state)
            // Example with PRELOAD_TO_SDP: a resume that arrived while preloading was IN_PROGRESS
            // only set the flag. When the status later becomes COMPLETE, this call sends the
            // load-media command.
            if (signalingHasResumed && state == PreloadingState.COMPLETE) {
                resumeSignaling()
            }
        }

    @Synchronized
    override fun setPreloadingFailureReason(reason: PreloadingFailureReason) {
        this.preloadingFailureReason.set(reason)
    }

    override fun startSignaling(preloadingStrategy: WebRTCPreloadingSupport) {
        AlarmVideoLogger.pd("$DEBUG_TAG Beginning signaling for $identifier with strategy $preloadingStrategy")

        this.preloadingStrategy = preloadingStrategy
        // Without preloading there is nothing to wait for, so the state starts COMPLETE. Any other
        // strategy starts IN_PROGRESS.
        if (preloadingStrategy == WebRTCPreloadingSupport.NO_PRELOADING) {
            preloadingState.set(PreloadingState.COMPLETE)
        }
        if (preloadingStrategy != WebRTCPreloadingSupport.NO_PRELOADING) {
            preloadingState.set(PreloadingState.IN_PROGRESS)
        }
        onSignalingEvent(WebRTCStreamTimingEvent.CREATING_SOCKET)
        onSignalingEvent(WebRTCStreamTimingEvent.OPENING_SOCKET)
        // The address is the server URL and the token joined by a slash; for example, URL U and
        // token T give U/T.
        socketWrapper.establishConnection("${signalingServerParams.signalingServerUrl}/${signalingServerParams.signalingServerToken}")
        onSignalingEvent(WebRTCStreamTimingEvent.SOCKET_CREATED)
    }

    @Synchronized
    override fun resumeSignaling() {
        AlarmVideoLogger.pd("$DEBUG_TAG Resuming signaling for $identifier")
        // A failed preload ends here with the stored reason and leaves signalingHasResumed false.
        // Later changes to COMPLETE therefore do not resume.
        if (preloadingState.get() == PreloadingState.FAILED) {
            listener.onSignalingFailed(preloadingFailureReason.get())
            return
        }
        signalingHasResumed = true
        // Only the two preloading strategies send load-media, and only once preloading is
        // COMPLETE. Otherwise the flag set above lets the status setter finish the resume later.
        when (preloadingStrategy) {
            WebRTCPreloadingSupport.PRELOAD_TO_SDP -> {
                if (preloadingState.get() == PreloadingState.COMPLETE) {
                    sendMediaCommand()
                }
            }
            WebRTCPreloadingSupport.PRELOAD_TO_ICE -> {
                if (preloadingState.get() == PreloadingState.COMPLETE) {
                    sendMediaCommand()
                }
            }
            else -> {
                AlarmVideoLogger.pd("$DEBUG_TAG Preloading has not completed for $identifier, waiting for further messages before resuming.")
            }
        }
    }

    /**
     * Each branch sends the chosen session request, a space and the camera auth token. Only the
     * SDP preload also notifies the preloading listener.
     */
    override fun sendSessionStartedMessage(preloadingStrategy: WebRTCPreloadingSupport) {
        when (preloadingStrategy) {
            WebRTCPreloadingSupport.PRELOAD_TO_SDP -> {
                AlarmVideoLogger.pd("$DEBUG_TAG Sending PRELOAD_SESSIONTOSDP message for $identifier")
                socketWrapper.send("$PRELOAD_SESSION_TO_SDP ${signalingServerParams.cameraAuthToken}")
                preloadingListener?.onSignalingServerClientState(SignalingPreloadingState.PRELOAD_SDP_SENT)
            }
            WebRTCPreloadingSupport.PRELOAD_TO_ICE -> {
                AlarmVideoLogger.pd("$DEBUG_TAG Sending PRELOAD_SESSIONTOICE message for $identifier")
                socketWrapper.send("$PRELOAD_SESSION_TO_ICE ${signalingServerParams.cameraAuthToken}")
            }
            else -> {
                AlarmVideoLogger.pd("$DEBUG_TAG Sending START_SESSION message for $identifier")
                socketWrapper.send("$START_SESSION ${signalingServerParams.cameraAuthToken}")
            }
        }
    }

    /**
     * The answer is addressed to the publisher peer id from the session-started message, and the
     * listener is told when that id is still empty.
     */
    override fun sendSdpAnswer(answer: SessionDescription) {
        onSignalingEvent(WebRTCStreamTimingEvent.SENDING_SDP_ANSWER)
        if (publisherPeerId.isEmpty()){
            listener.onSignalingFailed(PreloadingFailureReason.MISSING_PUBLISHER_PEER_ID)
        }
        socketWrapper.send(messageHandler.createSdpAnswerMessage(publisherPeerId, answer))
        onSignalingEvent(WebRTCStreamTimingEvent.SDP_ANSWER_SENT)
    }

    /**
     * Uses the same addressing as sendSdpAnswer, with the candidate packed by the message handler.
     */
    override fun sendIceCandidate(iceCandidate: IceCandidate) {
        onSignalingEvent(WebRTCStreamTimingEvent.SENDING_LOCAL_ICE_CANDIDATE)
        if (publisherPeerId.isEmpty()){
            listener.onSignalingFailed(PreloadingFailureReason.MISSING_PUBLISHER_PEER_ID)
        }
        socketWrapper.send(messageHandler.createIceCandidateMessage(publisherPeerId, iceCandidate))
        onSignalingEvent(WebRTCStreamTimingEvent.LOCAL_ICE_CANDIDATE_SENT)
    }

    /**
     * This is the first step after the socket opens. The hello carries the protocol version, and
     * the server's HELLO reply triggers the session request in onMessage.
     */
    override fun onSocketConnectionOpened() {
        AlarmVideoLogger.pd("$DEBUG_TAG Opening socket connection for $identifier")
        onSignalingEvent(WebRTCStreamTimingEvent.SOCKET_OPENED)
        socketWrapper.send(messageHandler.createHelloMessage(PROTOCOL_VERSION))
        preloadingListener?.onSignalingServerClientState(SignalingPreloadingState.HELLO_SENT)
    }

    @Throws(IOException::class, JSONException::class)
    override fun onMessage(message: String) {
        // Keep-alive replies are matched by prefix first and cause no event or failure.
        if (message.startsWith(KEEP_ALIVE_OK)) {
            AlarmVideoLogger.pd("$DEBUG_TAG Received KEEP ALIVE message for $identifier")
            return
        }
        when {
            message.startsWith(HELLO) -> {
                onSignalingEvent(WebRTCStreamTimingEvent.STARTING_SESSION)
                sendSessionStartedMessage(preloadingStrategy)
            }
            message.startsWith(SESSION_STARTED) -> processSessionStartedMessage(message)
            messageHandler.containsKey(message, SDP) -> processSdpMessage(message)
            messageHandler.containsKey(message, ICE) -> processIceCandidateMessage(message)
            messageHandler.containsKey(message, WARNING) -> processWarningMessage(message)
            messageHandler.containsKey(message, INFO) -> processInfoMessage(message)
            messageHandler.containsKey(message, ERROR) -> processErrorMessage(message)
            else -> listener.onSignalingFailed(PreloadingFailureReason.RECEIVED_UNKNOWN_MESSAGE_TYPE)
        }
    }

    @Throws(IOException::class)
    private fun processSessionStartedMessage(message: String){
        AlarmVideoLogger.pd("$DEBUG_TAG Received session started message for $identifier, message=$message")
        onSignalingEvent(WebRTCStreamTimingEvent.SESSION_STARTED)
        val sessionStartInfo = messageHandler.parseSessionStartedMessage(message)
        if (sessionStartInfo == null) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to process session start message for $identifier")
            listener.onSignalingFailed(PreloadingFailureReason.FAILED_TO_PROCESS_SESSION_STARTED)
        }
        if (sessionStartInfo != null) {
            publisherPeerId = sessionStartInfo.publisherPeerId
            listener.onSignalingServerSessionStarted(sessionStartInfo)
        }
    }

    @Throws(IOException::class)
    private fun processSdpMessage(message: String) {
        AlarmVideoLogger.pd("$DEBUG_TAG Received SDP offer for $identifier, message=$message")
        onSignalingEvent(WebRTCStreamTimingEvent.SDP_OFFER_RECEIVED)
        val sdpOffer = messageHandler.parseSdpOffer(message)
        if (sdpOffer == null) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to process SDP offer for $identifier")
            listener.onSignalingFailed(PreloadingFailureReason.FAILED_TO_PROCESS_SDP_OFFER)
        }
        if (sdpOffer != null) {
            localPeerId = sdpOffer.receiverName
        }
        sdpOffer?.sdp?.manipulateProfileLevelId("42e01f")
        val webRTCSessionDescription = sdpOffer?.sdp?.webRTCSessionDescription
        if (webRTCSessionDescription != null) {
            listener.onSDPOfferReceived(webRTCSessionDescription)
        }
    }

    @Throws(IOException::class)
    private fun processIceCandidateMessage(message: String){
        onSignalingEvent(WebRTCStreamTimingEvent.REMOTE_ICE_CANDIDATE_RECEIVED)
        val iceCandidateMessage = messageHandler.parseIceCandidateMessage(message)
        if (iceCandidateMessage == null) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to process ICE candidate message for $identifier")
            listener.onSignalingFailed(PreloadingFailureReason.FAILED_TO_PROCESS_ICE_CANDIDATE)
        }
        val remoteIceCandidate = iceCandidateMessage?.ice?.webRTCIceCandidate
        if (remoteIceCandidate != null) {
            listener.onRemoteIceCandidateReceived(remoteIceCandidate)
        }
    }

    @Throws(IOException::class)
    private fun processWarningMessage(message: String) {
        val warningMsg = messageHandler.parseWarningMessage(message) ?: return
        listener.onWarningReceived(warningMsg.warning)
        AlarmVideoLogger.pd("$DEBUG_TAG Received Warning message for $identifier: $message")
    }

    @Throws(IOException::class)
    private fun processInfoMessage(message: String) {
        val infoMessage = messageHandler.parseInfoMessage(message) ?: return
        val info = infoMessage.info
        AlarmVideoLogger.pd("$DEBUG_TAG Received Info message for $identifier: $info")
    }

    /**
     * Any error message counts as a failure, and its content is only logged.
     */
    private fun processErrorMessage(message: String) {
        AlarmVideoLogger.pd("$DEBUG_TAG Received Error message for $identifier: $message")
        listener.onSignalingFailed(PreloadingFailureReason.ERROR_MESSAGE_RECEIVED)
    }

    /**
     * Sent as ADC_CMD, a space and the built command. For example, isMuted true selects
     * mute_audio, and both stored peer ids are passed to the builder.
     */
    override fun sendAudioCommand(isMuted: Boolean) {
        val command = if (isMuted) MUTE_AUDIO else UNMUTE_AUDIO
        val commandMsg = messageHandler.createCommandMessage(publisherPeerId, command, localPeerId)
        AlarmVideoLogger.pd("$DEBUG_TAG Sending ADC_CMD audio command for $identifier: $commandMsg")
        socketWrapper.send("$ADC_CMD $commandMsg")
    }

    /**
     * Uses the same command frame with load_media. resumeSignaling calls it once preloading is
     * complete.
     */
    override fun sendMediaCommand() {
        val commandMsg = messageHandler.createCommandMessage(publisherPeerId, LOAD_MEDIA, localPeerId)
        AlarmVideoLogger.pd("$DEBUG_TAG Sending ADC_CMD media command for $identifier: $commandMsg")
        socketWrapper.send("$ADC_CMD $commandMsg")
    }

    /**
     * The report text from the message handler goes out after REPORT and a space.
     */
    override fun sendReportMessage(message: ReportMessageEnum) {
        val reportMsg = messageHandler.createReportMessage(message)
        AlarmVideoLogger.pd("$DEBUG_TAG Sending report message for $identifier: $reportMsg")
        socketWrapper.send("$REPORT $reportMsg")
    }

    /**
     * Forwards straight to the client listener, so it throws if the listener was never set.
     */
    override fun onSignalingEvent(event: WebRTCStreamTimingEvent) {
        listener.onSignalingEvent(event)
    }

    /**
     * The exception is only logged; the listener receives a fixed socket-failure reason.
     */
    override fun onSocketConnectionFailed(error: Exception) {
        val msg = error.message
        AlarmVideoLogger.pd("$DEBUG_TAG Socket connection failed for $identifier, error=$msg")
        listener.onSignalingFailed(PreloadingFailureReason.SOCKET_CONNECTION_FAILED)
    }

    /**
     * Closing is delegated to the socket wrapper, and then the preloading listener, if any, is
     * notified.
     */
    override fun closeConnection() {
        AlarmVideoLogger.pd("$DEBUG_TAG Closing socket connection for $identifier")
        socketWrapper.closeConnection()
        preloadingListener?.onSignalingServerClientState(SignalingPreloadingState.SOCKET_CONNECTION_CLOSED)
    }

    /**
     * The uppercase names are matched as message prefixes or sent as frame headers. The lowercase
     * ones are keys checked through the message handler.
     */
    companion object {
        const val DEBUG_TAG = "[WebRTC Signaling]"
        const val EMPTY: String = ""
        /**
         * Sent in the hello message when the socket opens.
         */
        private const val PROTOCOL_VERSION: String = "2.0.1"
        private const val KEEP_ALIVE_OK: String = "keepalive-ok"
        private const val HELLO: String = "HELLO"
        private const val START_SESSION: String = "START_SESSION"
        private const val PRELOAD_SESSION_TO_SDP: String = "PRELOAD_SESSIONTOSDP"
        private const val PRELOAD_SESSION_TO_ICE: String = "PRELOAD_SESSIONTOICE"
        private const val SESSION_STARTED: String = "SESSION_STARTED"
        const val SDP: String = "sdp"
        const val ICE: String = "ice"
        const val ERROR: String = "error"
        const val WARNING: String = "warning"
        const val INFO: String = "info"
        private const val ADC_CMD: String = "ADC_CMD"
        private const val REPORT: String = "REPORT"
        private const val MUTE_AUDIO: String = "mute_audio"
        private const val UNMUTE_AUDIO: String = "unmute_audio"
        private const val LOAD_MEDIA: String = "load_media"
        const val TWA_AUDIO_AVAILABILITY_WARNING: String = "Two way audio may not be available"
    }
}
