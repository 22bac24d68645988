/*
 * Drives one WebRTC session ahead of display. preload() starts a timeout, network monitoring and
 * signaling, and makes this object the listener of both the signaling client and the peer
 * connection client. Signaling delivers session info, the remote offer and remote ICE candidates,
 * which are forwarded to the peer connection; the answer and local candidates go back through
 * signaling. Progress states from either client reach one handler, which marks the preload
 * COMPLETE once the strategy's target state arrives. Timeouts, signaling errors, socket closes,
 * peer failures and network loss end it as FAILED or INTERRUPTED, and getStream later wraps the
 * same clients and hands over any media gathered so far.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionPreloadingListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientPreloadingListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingInterruptionReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStream
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.SessionDescription

/**
 * Implements every listener interface it registers in preload(), so one instance receives the
 * signaling, peer connection, preloading-progress and network events of a single preload.
 */
internal class ADCWebRTCStreamPreloaderImpl(
    private val mandatoryParameters: WebRTCStreamPreloadingParameters,
    private val signalingServerClient: SignalingServerClient,
    private val peerConnectionClient: ADCPeerConnectionClient,
    private val preloadingStrategy: WebRTCPreloadingSupport,
) : ADCWebRTCStreamPreloader, SignalingServerClientListener, ADCPeerConnectionListener,
    SignalingServerClientPreloadingListener, PeerConnectionPreloadingListener, PreloadingConnectivityManagerListener {
    /**
     * Read only when a posted callback runs on the main looper, so a listener set after preload()
     * still receives later notifications.
     */
    private var listener: WebRTCPreloaderListener? = null
    /**
     * Non-null only from streamDidStartStreaming until a failure or interruption clears it;
     * isMediaStreamAvailable reads it and getStream hands it off.
     */
    private var mediaStream: MediaStream? = null
    /**
     * First remote audio track of the started stream; it stays null when the stream arrived
     * without audio tracks.
     */
    private var remoteAudio: AudioTrack? = null
    private var shouldUseTurnTimeout = false
    /**
     * Set to IN_PROGRESS by preload(), then to COMPLETE, INTERRUPTED or FAILED; each later write
     * happens under this object's lock and is copied to signalingServerClient.preloadingStatus.
     */
    private var preloadingState = PreloadingState.NOT_STARTED
    /**
     * Set by getStream, which is not synchronized; the atomic makes the value visible to
     * hasPlayedStream on any thread.
     */
    private var hasPlayedStreamFlag = AtomicBoolean(false)
    /**
     * True until a network callback says otherwise; onNetworkLost clears it and onNetworkAvailable
     * sets it again.
     */
    private var networkAvailable = true

    override val halfDuplexReenableAudioDelayMs: Long
        get() = mandatoryParameters.halfDuplexReenableAudioDelayMs

    override val maxLoadingTimeSeconds: Int
        get() = mandatoryParameters.maxLoadingTimeSeconds

    /**
     * Created with this object but registers its callback only in preload(); getStream, a failure
     * and an interruption each stop it.
     */
    private val connectivityManager: PreloadingConnectivityManager = PreloadingConnectivityManager(mandatoryParameters.context)

    // A value of -1 disables the loading timeout
    private var loadingTimeCountdownTimer: CountDownTimer? =
        if (mandatoryParameters.maxLoadingTimeSeconds == -1) {
            null
        } else {
            // The interval equals the total duration, so only the final onFinish matters; for
            // example, maxLoadingTimeSeconds 30 gives a 30000 ms timer that fails the preload with
            // TIMED_OUT.
            object : CountDownTimer(getMaxLoadingTimeMilliseconds(), getMaxLoadingTimeMilliseconds()) {
                override fun onTick(millisUntilFinished: Long) = Unit

                override fun onFinish() {
                    // onPreloadingFailure takes this object's lock, so the timeout is ordered with
                    // the state changes made by the client callbacks.
                    onPreloadingFailure(PreloadingFailureReason.TIMED_OUT)
                }
            }
        }

    override fun setPreloadListener(listener: WebRTCPreloaderListener) {
        this.listener = listener
    }

    @Synchronized
    override fun preload() {
        // The timer starts before signaling, so the budget covers the whole handshake; once it has
        // been cancelled it is null, and a repeated preload() runs without a timeout.
        startLoadingTimer()
        connectivityManager.setListener(this)
        connectivityManager.registerNetworkCallback()
        preloadingState = PreloadingState.IN_PROGRESS
        signalingServerClient.setPreloadingListener(this)
        peerConnectionClient.setPreloadingListener(this)
        signalingServerClient.setSignalingServerClientListener(this)
        peerConnectionClient.setPeerConnectionListener(this)
        // Signaling starts last, after all four listeners are in place; the strategy decides which
        // state hasPreloadingCompleted waits for.
        signalingServerClient.startSignaling(preloadingStrategy)
    }

    /**
     * Not synchronized. It passes mediaStream as it currently stands, which is null if the stream
     * never started or the preload failed or was interrupted, together with remoteAudio, to a
     * stream built on the same two clients.
     */
    override fun getStream(webRTCStreamParameters: WebRTCStreamParameters): ADCWebRTCStream =
        WebRTCStreamFactory.createADCWebRTCStream(
            webRTCStreamParameters,
            adcPeerConnectionClient = peerConnectionClient,
            signalingServerClient = signalingServerClient,
        ).apply {
            handoffMedia(mediaStream, remoteAudio)
            // Marks the preload as consumed and stops network monitoring, so a later network loss
            // no longer interrupts this preload.
            hasPlayedStreamFlag.set(true)
            connectivityManager.stop()
        }

    @Synchronized
    override fun onSignalingServerClientState(state: SignalingPreloadingState) {
        // Signaling and peer connection progress share one handler, so either client can report
        // the strategy's target state.
        onPreloadingState(state)
    }

    @Synchronized
    override fun onPeerConnectionState(state: SignalingPreloadingState) {
        onPreloadingState(state)
    }

    @Synchronized
    private fun onPreloadingState(state: SignalingPreloadingState) {
        // Once interrupted or failed, a preload stays so even if a completion state arrives later.
        if (hasPreloadingCompleted(state) && preloadingState != PreloadingState.INTERRUPTED &&
            preloadingState != PreloadingState.FAILED
        ) {
            AlarmVideoLogger.pd("[WebRTC] Preloading completed for ${mandatoryParameters.identifier}")
            // Cancelling also nulls the timer, so a repeated completion state only logs again.
            cancelLoadingTimeoutTask()
        }
        // This repeats the condition above, which only logs and cancels. For example, with
        // PRELOAD_TO_SDP, PRELOAD_SDP_SENT while IN_PROGRESS gives COMPLETE, and a later
        // SOCKET_CONNECTION_CLOSED is ignored because the state is no longer IN_PROGRESS.
        if (hasPreloadingCompleted(state) && preloadingState != PreloadingState.INTERRUPTED &&
            preloadingState != PreloadingState.FAILED
        ) {
            preloadingState = PreloadingState.COMPLETE
            signalingServerClient.preloadingStatus = preloadingState
        } else if (preloadingState == PreloadingState.IN_PROGRESS &&
            state == SignalingPreloadingState.SOCKET_CONNECTION_CLOSED
        ) {
            onPreloadingInterrupted(PreloadingInterruptionReason.SOCKET_CONNECTION_CLOSED)
        }
    }

    /**
     * Maps the strategy to the one state that ends preloading; for any other strategy nothing
     * completes here, so the state stays IN_PROGRESS until the preload fails or is interrupted.
     */
    private fun hasPreloadingCompleted(state: SignalingPreloadingState): Boolean =
        when (preloadingStrategy) {
            WebRTCPreloadingSupport.PRELOAD_TO_HELLO -> {
                state == SignalingPreloadingState.HELLO_SENT
            }

            WebRTCPreloadingSupport.PRELOAD_TO_SDP -> {
                state == SignalingPreloadingState.PRELOAD_SDP_SENT
            }

            WebRTCPreloadingSupport.PRELOAD_TO_ICE -> {
                state == SignalingPreloadingState.ICE_CONNECTION_ESTABLISHED
            }

            else -> false
        }

    /** Listener: SignalingServerClientListener */

    override fun onSignalingServerSessionStarted(sessionStartInfo: SessionStartInfo) {
        // ICE servers from the session start are handed over before the peer connection is
        // created, with audio enabled.
        peerConnectionClient.setIceServers(sessionStartInfo.webRTCIceServers)
        peerConnectionClient.createPeerConnection(
            context = mandatoryParameters.context,
            eglBase = mandatoryParameters.eglBase,
            enableAudio = true,
        )
    }

    override fun onSDPOfferReceived(offer: SessionDescription) {
        // The peer connection client's answer returns through onSDPAnswerCreated and is sent back
        // over signaling.
        peerConnectionClient.onSDPOfferReceived(offer)
    }

    override fun onRemoteIceCandidateReceived(iceCandidate: IceCandidate) {
        peerConnectionClient.addIceCandidate(iceCandidate)
    }

    @Synchronized
    override fun onSignalingFailed(reason: PreloadingFailureReason) {
        AlarmVideoLogger.pe("[WebRTC] Signaling failed for ${mandatoryParameters.identifier} preloader for reason ${reason.value}")
        // The reason is passed on so the signaling client stores it along with the FAILED status.
        onPreloadingFailure(reason)
    }

    /** Listener: ADCPeerConnectionListener */

    override fun onSDPAnswerCreated(answer: SessionDescription) {
        signalingServerClient.sendSdpAnswer(answer)
    }

    // The offer comes from the signaling server; this side only answers it.
    override fun onSDPOfferCreated(offer: SessionDescription) = Unit

    override fun onPeerConnectionEvent(event: WebRTCStreamTimingEvent) = Unit

    /**
     * Local candidates go out over signaling while remote ones arrive through
     * onRemoteIceCandidateReceived, so candidates flow in both directions during preloading.
     */
    override fun onIceCandidateGenerated(iceCandidate: IceCandidate) {
        signalingServerClient.sendIceCandidate(iceCandidate)
    }

    override fun onPeerConnectionCandidateTypesSaved() {
        if (peerConnectionClient.isUsingTurnConnection()) {
            shouldUseTurnTimeout = true
        }
    }

    override fun onSignalingEvent(event: WebRTCStreamTimingEvent) = Unit
    override fun onWarningReceived(warning: String) = Unit

    @Synchronized
    override fun streamDidStartStreaming(mediaStream: MediaStream) {
        // A stream that starts after a failure is dropped, so mediaStream stays null and the
        // listener hears only of the failure.
        if (preloadingState == PreloadingState.FAILED) return
        // Media flowing stops the timeout but does not change the state; COMPLETE still comes only
        // from hasPreloadingCompleted.
        cancelLoadingTimeoutTask()
        this.mediaStream = mediaStream

        val audioTracks = mediaStream.audioTracks
        if (!audioTracks.isNullOrEmpty()) {
            // Remote audio stays muted until the stream is handed off
            remoteAudio = audioTracks.first()?.apply {
                setEnabled(false)
            }
        }

        // Posted to the main looper, so the listener runs after this synchronized method has
        // returned.
        handler.post { listener?.onMediaStreamAvailable(this) }
    }

    override fun hasPlayedStream(): Boolean = hasPlayedStreamFlag.get()

    override fun streamDidFailToConnect() = Unit

    override fun streamDidStopSuccessfully() = Unit

    override fun onPeerConnectionSucceeded() {
        AlarmVideoLogger.pd("[WebRTC] ICE connection succeeded for ${mandatoryParameters.identifier} preloader")
        // The success is reported to the signaling server before the peer connection client is
        // told.
        signalingServerClient.sendReportMessage(ReportMessageEnum.ICE_CONNECTION_SUCCEEDED)
        peerConnectionClient.onPeerConnectionSucceeded()
    }

    @Synchronized
    override fun onPeerConnectionFailed() {
        onPreloadingInterrupted(PreloadingInterruptionReason.PEER_CONNECTION_FAILED)
    }

    override fun onPeerConnectionTypesAvailable() = Unit

    override fun isMediaStreamAvailable(): Boolean = mediaStream != null

    @Synchronized
    override fun getPreloadStatus(): PreloadingState = preloadingState

    @Synchronized
    private fun onPreloadingFailure(reason: PreloadingFailureReason) {
        // Only the first failure acts; a later one, such as a signaling error arriving after a
        // timeout, returns without closing the connection again or notifying anyone.
        if (preloadingState != PreloadingState.FAILED) {
            cancelLoadingTimeoutTask()
            val failedState = PreloadingState.FAILED
            // Status and reason are stored on the signaling client before its connection is
            // closed.
            signalingServerClient.preloadingStatus = failedState
            signalingServerClient.setPreloadingFailureReason(reason)
            preloadingState = failedState
            signalingServerClient.closeConnection()
            // Clearing the stream makes isMediaStreamAvailable false and leaves getStream nothing
            // to hand off.
            mediaStream = null
            connectivityManager.stop()
            handler.post {
                listener?.onPreloadingFailed(preloader = this)
            }
        }
    }

    @Synchronized
    override fun streamDidDisconnect() {
        // A disconnect is handled the same way as a peer connection failure.
        onPreloadingInterrupted(PreloadingInterruptionReason.PEER_CONNECTION_FAILED)
    }

    /**
     * This method is not synchronized itself. Every caller is synchronized. Like a failure, it
     * stops connectivity monitoring, but it does not notify the listener.
     */
    private fun onPreloadingInterrupted(reason: PreloadingInterruptionReason) {
        // Repeated interruptions, for example a network loss followed by a peer connection
        // failure, only log and return.
        if (preloadingState == PreloadingState.INTERRUPTED) {
            AlarmVideoLogger.d(
                "[WebRTC] Preloading for ${mandatoryParameters.identifier} already marked as interrupted, returning",
            )
            return
        }
        AlarmVideoLogger.d("[WebRTC] Preloading for ${mandatoryParameters.identifier} interrupted for reason: ${reason.value}")
        cancelLoadingTimeoutTask()
        preloadingState = PreloadingState.INTERRUPTED
        signalingServerClient.preloadingStatus = preloadingState
        // The signaling client always records INTERRUPTED as the failure reason; the specific
        // interruption reason is only logged.
        signalingServerClient.setPreloadingFailureReason(PreloadingFailureReason.INTERRUPTED)
        mediaStream = null
        signalingServerClient.closeConnection()
        connectivityManager.stop()
    }

    override fun isNetworkAvailable() = networkAvailable

    /**
     * Converts the configured seconds to milliseconds, for example 45 to 45000; the timer uses it
     * for both its duration and its interval.
     */
    private fun getMaxLoadingTimeMilliseconds(): Long =
        mandatoryParameters.maxLoadingTimeSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    private fun startLoadingTimer() {
        // Does nothing when the timeout is disabled or already cancelled, since both cases leave
        // the timer null.
        loadingTimeCountdownTimer?.let { timer ->
            AlarmVideoLogger.d("[WebRTC] Starting loading timer of ${getMaxLoadingTimeMilliseconds()} ms for ${mandatoryParameters.identifier} preloader}")
            timer.start()
        }
    }

    private fun cancelLoadingTimeoutTask() {
        loadingTimeCountdownTimer?.let { timer ->
            AlarmVideoLogger.d("[WebRTC] Canceling loading timer for ${mandatoryParameters.identifier} preloader")
            timer.cancel()
            // Nulling the timer makes cancellation one-shot: later cancels and starts do nothing.
            loadingTimeCountdownTimer = null
        }
    }

    /**
     * Main-thread handler used to post listener callbacks; it is touched only after construction,
     * so its place below the timer initializer is harmless.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Listener: PreloadingConnectivityManagerListener */

    @Synchronized
    override fun onNetworkLost() {
        networkAvailable = false
        // Network loss interrupts the preload even after COMPLETE; a later onNetworkAvailable only
        // restores the flag and does not restart anything.
        onPreloadingInterrupted(PreloadingInterruptionReason.MOBILE_DEVICE_INTERNET_CONNECTIVITY_LOST)
    }

    @Synchronized
    override fun onNetworkAvailable() {
        AlarmVideoLogger.d("[WebRTC] Network available for ${mandatoryParameters.identifier} preloader")
        networkAvailable = true
    }
}
