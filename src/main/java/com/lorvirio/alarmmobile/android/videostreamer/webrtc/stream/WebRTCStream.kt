/*
 * Runs one WebRTC video stream on top of a PeerConnectionClient and passes the client's callbacks
 * on to the bound listeners. play() starts an optional loading timer, registers this object as the
 * peer connection listener and asks the client to build the connection. The client then calls back
 * with an SDP offer, timing events, and either a started remote stream or a failure or disconnect.
 * Failure and disconnect clear the streaming flag right away, then post the listener call and
 * stop() through the main thread handler. Timing events are kept as event name to UTC timestamp,
 * with repeated ICE candidate events folded into first and last entries.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.os.CountDownTimer
import android.view.Surface

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.DummyPushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.DummyStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.util.DummyWebRTCStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.util.ProxyVideoSink

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.SessionDescription
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

/**
 * Stream implementation for WebRTC that also acts as the peer connection listener; operations that
 * don't apply to WebRTC throw UnsupportedOperationException naming the stream's Identifier.
 */
open class WebRTCStream internal constructor(
    private val parameters: WebRTCStreamParameters,
    var peerConnectionClient: PeerConnectionClient?
) : PeerConnectionListener,
    WebRTCStreamSource {

    /**
     * Latches to true the first time the microphone is enabled on a stream that supports full
     * duplex; no code here resets it, not even stop().
     */
    private var fullDuplexStarted = false
    private var microphoneEnabled = false
    private var speakerEnabled = false
    /**
     * Holds the first remote audio track once streaming starts; stop() sets it back to null.
     */
    protected var remoteAudio: AudioTrack? = null
    private var videoStream: VideoTrack? = null
    private var streamListener: StreamListener = parameters.streamListener
    private var webRTCStreamListener: WebRTCStreamListener = parameters.webRTCStreamListener
    private var pushToTalkListener: PushToTalkListener = parameters.pushToTalkListener
    private var videoSink: VideoSink? = parameters.videoSink
    private var mainThreadHandler: MainThreadHandler? = parameters.mainThreadHandler
    /**
     * Stays attached to the remote video track while the real target sink is swapped or unbound,
     * so the track never needs its sinks changed.
     */
    private val proxyVideoSink: ProxyVideoSink = ProxyVideoSink()
    /**
     * Set true only by streamDidStartStreaming and set false by the stop, disconnect and failure
     * callbacks; atomic because peer callbacks may arrive off the main thread.
     */
    private val streaming: AtomicBoolean = AtomicBoolean(false)
    private val handedOff: AtomicBoolean = AtomicBoolean(false)
    /**
     * Maps event name to a second-precision UTC time; a repeated name overwrites the earlier time.
     */
    private val streamTimingEvents: MutableMap<String, String> = mutableMapOf()
    /**
     * Records which adjusted events have been seen, so getAdjustedEventName can tell a first ICE
     * candidate event from a later one.
     */
    private val streamTimingEventNames = hashSetOf<WebRTCStreamTimingEvent>()
    /**
     * Null when the limit is INDEFINITE_MAX_LOADING_TIME_SECONDS; otherwise the tick interval
     * equals the total time, so only onFinish matters. For example, 30 seconds gives 30000 ms and
     * then a timeout.
     */
    private val loadingTimeCountdownTimer: CountDownTimer? =
        if (parameters.maxLoadingTimeSeconds == INDEFINITE_MAX_LOADING_TIME_SECONDS) {
            null
        } else {
            object : CountDownTimer(
                getMaxLoadingTimeMilliseconds(),
                getMaxLoadingTimeMilliseconds()
            ) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    timeoutStream()
                }
            }
        }

    /**
     * Binds the sink passed in the parameters, so frames reach it as soon as a video track adds
     * the proxy.
     */
    init {
        proxyVideoSink.setTargetVideoSink(videoSink)
    }

    /**
     * Does nothing when no timer was built, which means loading never times out.
     */
    protected fun startLoadingTimer() {
        loadingTimeCountdownTimer?.let {
            AlarmVideoLogger.d("Starting timer for ${getMaxLoadingTimeMilliseconds()} ms")
            it.start()
        }
    }

    /**
     * Called on successful start, on connect failure and from stop(), so a timeout can't fire
     * after any of these.
     */
    private fun cancelLoadingTimeoutTask() {
        loadingTimeCountdownTimer?.let {
            AlarmVideoLogger.d("Loading timer cancelled since the stream was started successfully")
            it.cancel()
        }
    }

    /**
     * Converts whole seconds to milliseconds, for example 15 becomes 15000.
     */
    private fun getMaxLoadingTimeMilliseconds() =
        parameters.maxLoadingTimeSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    /**
     * Reuses the connect-failure path, so a timeout notifies onStreamFailedToConnect and tears the
     * stream down just like a real failure.
     */
    private fun timeoutStream() {
        AlarmVideoLogger.w("WebRTCStream loading time surpassed ${getMaxLoadingTimeMilliseconds()} ms, timing out stream...")
        streamDidFailToConnect()
    }

    /**
     * The timer starts before connection setup, so the whole setup counts toward the limit, and
     * the listener is set before createPeerConnection so early callbacks reach this object; with a
     * null client only the timer and the start-load notice happen.
     */
    override fun play() {
        startLoadingTimer()
        streamListener.onStreamStartLoad(this)
        peerConnectionClient?.setPeerConnectionListener(this)
        peerConnectionClient?.createPeerConnection(
            parameters.context,
            parameters.eglBase,
            supportsUpstreamAudio()
        )
    }

    /**
     * Playback of recorded video isn't available on this stream type.
     */
    override fun playBack() {
        throw UnsupportedOperationException("playBack is not supported for Identifier - ${getIdentifier()}")
    }

    override fun record() {
        throw UnsupportedOperationException("record is not supported for Identifier - ${getIdentifier()}")
    }

    override fun pauseAudioPipelines() {
        throw UnsupportedOperationException("pauseAudioPipelines is not supported for Identifier - ${getIdentifier()}")
    }

    override fun resumeAudioPipelines() {
        throw UnsupportedOperationException("resumeAudioPipelines is not supported for Identifier - ${getIdentifier()}")
    }

    override fun pause() {
        throw UnsupportedOperationException("pause is not supported for Identifier - ${getIdentifier()}")
    }

    override fun resume() {
        throw UnsupportedOperationException("resume is not supported for Identifier - ${getIdentifier()}")
    }

    override fun setPlaybackRate(rate: Float, streamTime: Long) {
        throw UnsupportedOperationException("setPlaybackRate is not supported for Identifier - ${getIdentifier()}")
    }

    override fun canDirectConnectionWork(): Boolean = false

    override fun isStreaming(): Boolean = streaming.get()

    override fun isNull(): Boolean = false

    override fun getIdentifier(): Identifier<*> = parameters.identifier

    override fun setStartTime(startTime: Date?) {
        throw UnsupportedOperationException("setStartTime is not supported for Identifier - ${getIdentifier()}")
    }

    override fun setStreamListener(streamListener: StreamListener) {
        this.streamListener = streamListener
    }

    override fun setMainThreadHandler(mainThreadHandler: MainThreadHandler) {
        this.mainThreadHandler = mainThreadHandler
    }

    override fun setIsBeingHandedOff(isBeingHandedOff: Boolean) {
        AlarmVideoLogger.pd("Is being handed off for Identifier - ${getIdentifier()}")
        handedOff.set(isBeingHandedOff)
    }

    /**
     * Clears the handoff flag and rebinds the stream and push-to-talk listeners; the adapter is
     * ignored, and the video sink and WebRTC listener keep their current bindings.
     */
    override fun handOffStream(
        streamListener: StreamListener,
        streamAdapter: StreamAdapter,
        pushToTalkListener: PushToTalkListener?
    ) {
        handedOff.set(false)
        setStreamListener(streamListener)
        setPushToTalkListener(pushToTalkListener)
    }

    override fun isBeingHandedOff(): Boolean = handedOff.get()

    /**
     * True only while a live stream is in the middle of a handoff.
     */
    override fun isStreamingDuringHandoff(): Boolean = isStreaming() && isBeingHandedOff()

    override fun unbindListeners(streamAdapter: StreamAdapter) {
        unbindListenersHelper()
    }

    override fun unbindListeners(adapter: StreamAdapter?, listener: StreamListener?) {
        unbindListenersHelper()
    }

    /**
     * Swaps in Dummy listener implementations rather than null, so the non-null listener fields
     * stay callable. Clearing mainThreadHandler also means later failure or disconnect callbacks
     * post nothing, so neither the listener call nor stop() runs from them.
     */
    private fun unbindListenersHelper() {
        streamListener = DummyStreamListener()
        webRTCStreamListener = DummyWebRTCStreamListener()
        pushToTalkListener = DummyPushToTalkListener()
        proxyVideoSink.unbindTargetVideoSink()
        videoSink = null
        mainThreadHandler = null
    }

    /**
     * The flag is cleared on the calling thread at once, while the listener call and stop() are
     * posted together; the listener runs before stop(), so it sees the stream before teardown.
     */
    override fun streamDidFailToConnect() {
        cancelLoadingTimeoutTask()
        streaming.set(false)
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.pd("streamDidFailToConnect for Identifier - ${getIdentifier()}")
        }
        mainThreadHandler?.post {
            AlarmVideoLogger.pd("streamDidFailToConnect - posting WebRTCStream stop() for Identifier - ${getIdentifier()}")
            streamListener.onStreamFailedToConnect(this)
            stop()
        }
    }

    /**
     * Same pattern as a connect failure, but reports onStreamEnd and leaves the loading timer to
     * the posted stop().
     */
    override fun streamDidDisconnect() {
        streaming.set(false)
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.pd("streamDidDisconnect for Identifier - ${getIdentifier()}")
        }
        mainThreadHandler?.post {
            AlarmVideoLogger.pd("streamDidDisconnect - posting WebRTCStream stop() for Identifier - ${getIdentifier()}")
            streamListener.onStreamEnd(this)
            stop()
        }
    }

    /**
     * Notifies the listener directly on the calling thread, with no post and no stop(), because
     * the client has already stopped.
     */
    override fun streamDidStopSuccessfully() {
        streaming.set(false)
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.pd("streamDidStopSuccessfully for Identifier - ${getIdentifier()}")
        }
        streamListener.onStreamStop(this)
    }

    /**
     * Streaming is marked true and the timeout is cancelled before any track checks. Only the
     * first audio track and the first video track are used. onStreamStart fires only when a video
     * track exists, so an audio-only stream counts as streaming without a start notice.
     */
    override fun streamDidStartStreaming(remoteStream: MediaStream) {
        streaming.set(true)
        cancelLoadingTimeoutTask()
        if (AlarmVideoLogger.isDebug()) {
            AlarmVideoLogger.pd("streamDidStartStreaming for Identifier - ${getIdentifier()}")
        }

        if (!remoteStream.audioTracks.isNullOrEmpty()) {
            onPeerConnectionEvent(WebRTCStreamTimingEvent.CONFIGURING_AUDIO_SESSION)
            remoteAudio = remoteStream.audioTracks.first()
            // Turns the speaker on unless downstream audio should start muted; this replaces any
            // speaker state set before the stream started.
            setSpeakerEnabled(!parameters.audioParameters.isDownstreamAudioMutedOnStart)
            onPeerConnectionEvent(WebRTCStreamTimingEvent.AUDIO_SESSION_CONFIGURED)
        }

        if (!remoteStream.videoTracks.isNullOrEmpty()) {
            onPeerConnectionEvent(WebRTCStreamTimingEvent.VIDEO_TRACK_RECEIVED)
            videoStream = remoteStream.videoTracks.first()
            videoStream?.addSink(proxyVideoSink)
            streamListener.onStreamStart(this)
        }
    }

    override fun onSDPOfferCreated(sdpOffer: SessionDescription) {
        webRTCStreamListener.onSDPOffer(sdpOffer)
    }

    override fun onPeerConnectionSucceeded() {
    }

    /**
     * Unlike streamDidFailToConnect, this doesn't cancel the timer directly; the posted stop()
     * does that, if a handler is bound.
     */
    override fun onPeerConnectionFailed() {
        streaming.set(false)
        mainThreadHandler?.post {
            AlarmVideoLogger.pd("onPeerConnectionFailed - posting WebRTCStream stop() for Identifier - ${getIdentifier()}")
            streamListener.onStreamFailedToConnect(this)
            stop()
        }
    }

    override fun onPeerConnectionTypesAvailable() {
    }

    override fun onPeerConnectionEvent(event: WebRTCStreamTimingEvent) {
        logTimingEvent(event)
    }

    /**
     * Builds a new formatter on each call, so nothing is shared between threads. The three LAST_*
     * events are stored but not logged, because they repeat for every further ICE candidate.
     */
    protected fun logTimingEvent(event: WebRTCStreamTimingEvent) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val eventTimeUTC = sdf.format(Date(System.currentTimeMillis()))
        val adjustedEvent = getAdjustedEventName(event)
        val eventsToBlock = setOf(
            WebRTCStreamTimingEvent.LAST_REMOTE_ICE_CANDIDATE_RECEIVED.eventName,
            WebRTCStreamTimingEvent.LAST_LOCAL_ICE_CANDIDATE_SENT.eventName,
            WebRTCStreamTimingEvent.SENDING_LAST_LOCAL_ICE_CANDIDATE.eventName
        )
        if (!eventsToBlock.contains(adjustedEvent.eventName)) {
            AlarmVideoLogger.pd("[WebRTCStreamTimingEvent] ${adjustedEvent.eventName} - ${getIdentifier()}")
        }
        // Overwriting keeps the LAST_* entries at the time of the most recent candidate.
        streamTimingEvents[adjustedEvent.eventName] = eventTimeUTC
        streamTimingEventNames.add(adjustedEvent)
    }

    /**
     * Folds per-candidate events into first and last entries. The first
     * REMOTE_ICE_CANDIDATE_RECEIVED maps to FIRST_REMOTE_ICE_CANDIDATE_RECEIVED, which isn't in
     * the set yet, so it is returned and then added to the set. The second and every later one map
     * to LAST_REMOTE_ICE_CANDIDATE_RECEIVED. Any other event is returned unchanged.
     */
    private fun getAdjustedEventName(event: WebRTCStreamTimingEvent): WebRTCStreamTimingEvent {
        val eventBase = when (event) {
            WebRTCStreamTimingEvent.REMOTE_ICE_CANDIDATE_RECEIVED -> WebRTCStreamTimingEvent.FIRST_REMOTE_ICE_CANDIDATE_RECEIVED
            WebRTCStreamTimingEvent.SENDING_LOCAL_ICE_CANDIDATE -> WebRTCStreamTimingEvent.SENDING_FIRST_LOCAL_ICE_CANDIDATE
            WebRTCStreamTimingEvent.LOCAL_ICE_CANDIDATE_SENT -> WebRTCStreamTimingEvent.FIRST_LOCAL_ICE_CANDIDATE_SENT
            else -> return event
        }

        return if (streamTimingEventNames.contains(eventBase)) {
            when (eventBase) {
                WebRTCStreamTimingEvent.FIRST_REMOTE_ICE_CANDIDATE_RECEIVED -> WebRTCStreamTimingEvent.LAST_REMOTE_ICE_CANDIDATE_RECEIVED
                WebRTCStreamTimingEvent.SENDING_FIRST_LOCAL_ICE_CANDIDATE -> WebRTCStreamTimingEvent.SENDING_LAST_LOCAL_ICE_CANDIDATE
                WebRTCStreamTimingEvent.FIRST_LOCAL_ICE_CANDIDATE_SENT -> WebRTCStreamTimingEvent.LAST_LOCAL_ICE_CANDIDATE_SENT
                else -> event
            }
        } else {
            eventBase
        }
    }

    override fun setWebRTCStreamListener(webRTCStreamListener: WebRTCStreamListener) {
        this.webRTCStreamListener = webRTCStreamListener
    }

    override fun getStreamType(): StreamEndpointEnum = StreamEndpointEnum.WEBRTC

    /**
     * Null is accepted, and it detaches the proxy's target while keeping the proxy on the track.
     */
    override fun setVideoSink(videoSink: VideoSink?) {
        this.videoSink = videoSink
        proxyVideoSink.setTargetVideoSink(videoSink)
    }

    /**
     * Once stop() has nulled the client, the mute calls do nothing, but the flag and the listener
     * still update.
     */
    override fun setMicrophoneEnabled(enabled: Boolean) {
        if (supportsFullDuplex() && enabled && !fullDuplexStarted) {
            fullDuplexStarted = true
        }
        microphoneEnabled = enabled
        if (microphoneEnabled) {
            peerConnectionClient?.unmuteMicrophone()
        } else {
            peerConnectionClient?.muteMicrophone()
        }
        pushToTalkListener.onMicrophoneEnabled(enabled)
    }

    override fun setMicrophoneVolume(volume: Float) {
        throw UnsupportedOperationException("setMicrophoneVolume is not supported for Identifier - ${getIdentifier()}")
    }

    /**
     * Before streaming starts there is no remote track, so only the flag and the listener change.
     */
    override fun setSpeakerEnabled(enabled: Boolean) {
        speakerEnabled = enabled
        pushToTalkListener.onSpeakerEnabled(enabled)
        remoteAudio?.setEnabled(enabled)
    }

    /**
     * The elvis returns Unit when no remote audio track exists, so the call is a no-op then.
     */
    override fun setRemoteVolume(volume: Double) = remoteAudio?.setVolume(volume) ?: Unit

    /**
     * Returns the backing map itself, so events logged later show up in a map the caller already
     * holds.
     */
    override fun getTimingData(): Map<String, String> = streamTimingEvents

    override fun getDebugLabel(): String {
        return StreamEndpointEnum.WEBRTC.toString()
    }

    /**
     * The timer is cancelled first so a timeout can't start a second teardown. The proxy is
     * unbound before the track reference is dropped. Recording is turned off before the client
     * stops, and the client is nulled so later microphone and play calls skip it.
     */
    override fun stop() {
        cancelLoadingTimeoutTask()
        proxyVideoSink.unbindTargetVideoSink()
        videoSink = null
        videoStream = null
        if (remoteAudio?.enabled() == true) {
            remoteAudio?.setEnabled(false)
        }
        remoteAudio = null
        peerConnectionClient?.setAudioRecording(false)
        peerConnectionClient?.stop()
        peerConnectionClient = null
    }

    override fun getStreamPreloadStrategy(): WebRTCPreloadingSupport {
        return WebRTCPreloadingSupport.NO_PRELOADING
    }

    override fun isMicrophoneEnabled(): Boolean = microphoneEnabled

    override fun isSpeakerEnabled(): Boolean = speakerEnabled

    override fun hasFullDuplexStarted(): Boolean = fullDuplexStarted

    override fun setOutputSurface(videoSink: Surface?) {
        throw UnsupportedOperationException("setOutputSurface is not supported for Identifier - ${getIdentifier()}")
    }

    /**
     * A null listener is replaced by the Dummy implementation, keeping the field non-null.
     */
    override fun setPushToTalkListener(pushToTalkListener: PushToTalkListener?) {
        this.pushToTalkListener = pushToTalkListener ?: DummyPushToTalkListener()
    }

    /**
     * Only logs an error instead of throwing, unlike the other unsupported operations.
     */
    override fun setStreamAdapter(streamAdapter: StreamAdapter?) {
        AlarmVideoLogger.pe("WebRTCStream - setStreamAdapter is not supported for Identifier - ${getIdentifier()}")
    }

    override fun supportsDownstreamAudio(): Boolean = parameters.audioParameters.supportsDownstreamAudio

    override fun supportsUpstreamAudio(): Boolean = parameters.audioParameters.supportsUpstreamAudio

    override fun supportsFullDuplex(): Boolean = parameters.audioParameters.supportsFullDuplex

    override fun isDownstreamAudioMutedOnStart(): Boolean =
        parameters.audioParameters.isDownstreamAudioMutedOnStart

    override fun getVPNForcedDelay(): Int {
        throw UnsupportedOperationException("getVPNForcedDelay is not supported for Identifier - ${getIdentifier()}")
    }

    override fun endPointToUse(): EndPointUrl {
        throw UnsupportedOperationException("endPointToUse is not supported for Identifier - ${getIdentifier()}")
    }

    override fun createDirectEndpoint(): StreamProperties {
        throw UnsupportedOperationException("createDirectEndpoint is not supported for Identifier - ${getIdentifier()}")
    }

    override fun createVPNEndpoint(): StreamProperties {
        throw UnsupportedOperationException("createVPNEndpoint is not supported for Identifier - ${getIdentifier()}")
    }

    override fun toVideoStreamerStream(delegate: VideoStreamerStreamDelegate): VideoStreamerStream {
        throw UnsupportedOperationException("toVideoStreamerStream is not supported for Identifier - ${getIdentifier()}")
    }

    companion object {
        /**
         * Sentinel for maxLoadingTimeSeconds that disables the loading timer completely.
         */
        const val INDEFINITE_MAX_LOADING_TIME_SECONDS = -1
    }
}
