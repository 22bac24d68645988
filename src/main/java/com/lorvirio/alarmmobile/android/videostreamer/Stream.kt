/*
 * Connects a native GStreamer-backed video stream to an Android MediaCodec decoder and to app-side
 * listeners. A companion factory sets the listeners and display adapter, initialises GStreamer,
 * builds the native stream wrapper and then starts an H.264 codec on the adapter's surface, with
 * the software flag off. Native delegate callbacks pass SPS/PPS and NAL units through
 * ParameterSets into the codec, and pass lifecycle events to the StreamListener and the analytics
 * listener. If the codec fails before any frame is rendered, it is rebuilt once as a software
 * decoder; any other codec failure stops the stream. Handoff and unbind swap the listeners and
 * output surface between screens, and the old surface is released after the codec reports the
 * change.
 */
package com.lorvirio.alarmmobile.android.videostreamer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface

import com.lorvirio.alarmmobile.android.videostreamer.codec.CodecParameters
import com.lorvirio.alarmmobile.android.videostreamer.codec.MediaCodecFactory
import com.lorvirio.alarmmobile.android.videostreamer.codec.MediaCodecListener
import com.lorvirio.alarmmobile.android.videostreamer.codec.ResolutionParameters
import com.lorvirio.alarmmobile.android.videostreamer.codec.SynchronousMediaCodec
import com.lorvirio.alarmmobile.android.videostreamer.codec.VideoCodecInputParameters
import com.lorvirio.alarmmobile.android.videostreamer.codec.VideoQualityParameters
import com.lorvirio.alarmmobile.android.videostreamer.generated.AudioParameters
import com.lorvirio.alarmmobile.android.videostreamer.generated.DestinationParameters
import com.lorvirio.alarmmobile.android.videostreamer.generated.EncryptionParameters
import com.lorvirio.alarmmobile.android.videostreamer.generated.SrtpStreamFactory
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate

import java.nio.ByteBuffer
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import org.freedesktop.gstreamer.GStreamer

/**
 * Acts as the delegate for native stream callbacks and as the StreamSource seen by the UI;
 * parameterSets holds the SPS/PPS state used to gate video frames.
 */
open class Stream @JvmOverloads constructor(
    private val streamType: StreamEndpointEnum,
    private val streamProperties: StreamProperties,
    val streamAnalyticsListener: StreamAnalyticsListener? = null,
    private val parameterSets: ParameterSets = ParameterSets(),
) : VideoStreamerStreamDelegate(), StreamSource {

    /**
     * Listener fields stay null until the factory sets them; every call on them is null-safe, so
     * events before that are dropped.
     */
    private var streamListener: StreamListener? = null
    private var pttListener: PushToTalkListener? = null
    private var streamAdapter: StreamAdapter? = null

    /**
     * Latches to true the first time the microphone is enabled on a full-duplex stream; nothing in
     * this class resets it.
     */
    private var hasFullDuplexStarted: Boolean = false
    /**
     * Bound to the main looper so that stop and surface release run on the main thread, even when
     * called from native callback threads.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null if the native stream could not be built, and is cleared by stop; every call
     * through it is null-safe, so it becomes a no-op.
     */
    private var synchronousStream: SynchronousStreamWrapper? = null
    /**
     * Replaced while switching to a software decoder and cleared on codec failure or stop;
     * queueBuffer drops frames while it is null.
     */
    private var synchronousMediaCodec: SynchronousMediaCodec? = null
    /**
     * Atomic because it is written both from delegate callbacks and from the main-thread post in
     * streamDidEnd.
     */
    private val isStreaming = AtomicBoolean(false)
    /**
     * True only while switchToSoftwareCodec rebuilds the codec; while set, SPS/PPS handling and
     * queueBuffer drop their input.
     */
    private val isSwitchingCodecs = AtomicBoolean(false)
    private var isMicrophoneEnabled = false
    private var isSpeakerEnabled = false

    /**
     * Cleared by handOffStream when the new owner takes the stream over.
     */
    private var isBeingHandedOff = false

    // surface of the previous adapter, released once the codec reports a surface change
    private var handOffSurface: Surface? = null

    /** Last timestamp reported to the listener as progress **/
    private var previousTimestamp: Long = 0

    protected fun getStreamListener(): StreamListener? {
        return streamListener
    }

    protected fun getPttListener(): PushToTalkListener? {
        return pttListener
    }

    protected fun getStreamAdapter(): StreamAdapter? {
        return streamAdapter
    }

    /**
     * A null argument is replaced by a dummy listener, so the field is non-null after any call to
     * this method.
     */
    override fun setPushToTalkListener(pushToTalkListener: PushToTalkListener?) {
        this.pttListener = pushToTalkListener ?: DummyPushToTalkListener()
    }

    override fun setIsBeingHandedOff(isBeingHandedOff: Boolean) {
        this.isBeingHandedOff = isBeingHandedOff
    }

    override fun handOffStream(
        streamListener: StreamListener,
        streamAdapter: StreamAdapter,
        pttListener: PushToTalkListener?,
    ) {
        // The outgoing adapter's surface is captured before the adapter is replaced;
        // onSurfaceChanged releases it later, once the codec reports that it has moved to the new
        // surface.
        isBeingHandedOff = false
        handOffSurface = this.streamAdapter?.getSurfaceForVideoStream()

        // The adapter and codec output change only if the new adapter has a surface; otherwise the
        // old adapter stays, but the listeners below are still swapped.
        streamAdapter.getSurfaceForVideoStream()?.also { surface ->
            setStreamAdapter(streamAdapter)
            setOutputSurface(surface)
        }

        setStreamListener(streamListener)
        setPushToTalkListener(pttListener)
    }

    override fun isBeingHandedOff(): Boolean = isBeingHandedOff

    /**
     * True only if a handoff was flagged and the native side has reported that streaming started
     * and not stopped since.
     */
    override fun isStreamingDuringHandoff(): Boolean {
        return isBeingHandedOff() && isStreaming()
    }

    override fun unbindListeners(dummySurfaceAdapter: StreamAdapter) {
        unbindListeners(dummySurfaceAdapter, null)
    }

    override fun unbindListeners(
        dummySurfaceAdapter: StreamAdapter,
        streamListener: StreamListener?,
    ) {
        // Moves codec output onto the placeholder surface so decoding can continue with no visible
        // screen.
        dummySurfaceAdapter.getSurfaceForVideoStream()?.also { surface ->
            setOutputSurface(surface)
        }

        // Dummy listeners take the place of the screen's listeners, so later callbacks have
        // somewhere to go without reaching the detached UI.
        setStreamListener(streamListener ?: DummyStreamListener())
        setPushToTalkListener(DummyPushToTalkListener())

        setStreamAdapter(dummySurfaceAdapter)
    }

    override fun setStreamListener(streamListener: StreamListener) {
        this.streamListener = streamListener
    }

    override fun setStreamAdapter(streamAdapter: StreamAdapter) {
        this.streamAdapter = streamAdapter
    }

    override fun supportsDownstreamAudio(): Boolean = streamProperties.supportsDownstreamAudio()

    override fun supportsUpstreamAudio(): Boolean = streamProperties.supportsUpstreamAudio()

    override fun supportsFullDuplex(): Boolean = streamProperties.supportsFullDuplex()

    override fun isDownstreamAudioMutedOnStart(): Boolean =
        streamProperties.isDownstreamAudioMutedOnStart()

    override fun canDirectConnectionWork(): Boolean {
        // Each of these StreamProperties pass-throughs logs at error level through pe before
        // delegating, so the call still returns the properties' value.
        AlarmVideoLogger.pe(
            "Invalid use of canDirectConnectionWork in " +
                this::class.java.simpleName + " identifier = " + identifier
        )
        return streamProperties.canDirectConnectionWork()
    }

    override fun getVPNForcedDelay(): Int {
        AlarmVideoLogger.pe(
            "Invalid use of getVPNForcedDelay in " +
                this::class.java.simpleName + " identifier = " + identifier
        )
        return streamProperties.getVPNForcedDelay()
    }

    override fun endPointToUse(): EndPointUrl {
        AlarmVideoLogger.pe(
            "Invalid use of endPointToUse in " +
                this::class.java.simpleName + " identifier = " + identifier
        )
        return streamProperties.endPointToUse()
    }

    override fun createDirectEndpoint(): StreamProperties {
        AlarmVideoLogger.pe(
            "Invalid use of createDirectEndpoint in " +
                this::class.java.simpleName + " identifier = " + identifier
        )
        return streamProperties.createDirectEndpoint()
    }

    override fun createVPNEndpoint(): StreamProperties {
        AlarmVideoLogger.pe(
            "Invalid use of createVPNEndpoint in " +
                this::class.java.simpleName + " identifier = " + identifier
        )
        return streamProperties.createVPNEndpoint()
    }

    override fun toVideoStreamerStream(delegate: VideoStreamerStreamDelegate): VideoStreamerStream? {
        AlarmVideoLogger.pe(
            "Invalid use of toVideoStreamerStream in " +
                this::class.java.simpleName + " identifier = " + identifier
        )
        return streamProperties.toVideoStreamerStream(delegate)
    }

    /**
     * Builds the native stream from explicit SRTP destination, key and audio settings, instead of
     * asking the properties object to build it as createStream does.
     */
    private fun createSkybellStream(srtpStreamProperties: SrtpStreamProperties) {
        val destinationParameters = DestinationParameters(
            srtpStreamProperties.destinationVideoHost,
            srtpStreamProperties.destinationVideoPort,
            srtpStreamProperties.destinationAudioHost,
            srtpStreamProperties.destinationAudioPort,
            srtpStreamProperties.destinationAudioSSRC,
        )
        val encryptionParameters = EncryptionParameters(
            srtpStreamProperties.videoEncryptionCipher,
            srtpStreamProperties.videoEncryptionAuth,
            srtpStreamProperties.videoEncryptionKey,
            srtpStreamProperties.audioEncryptionCipher,
            srtpStreamProperties.audioEncryptionAuth,
            srtpStreamProperties.audioEncryptionKey,
        )
        // Muted-on-start and full-duplex come from the properties object; the first two flags are
        // fixed.
        val audioParameters = AudioParameters(
            true,
            true,
            srtpStreamProperties.upstreamAudioVolume,
            srtpStreamProperties.isDownstreamAudioMutedOnStart,
            srtpStreamProperties.supportsFullDuplex(),
        )

        // The non-null assertion throws if the factory returns null, so construction fails at once
        // instead of leaving synchronousStream null.
        synchronousStream = SynchronousStreamWrapper(
            SrtpStreamFactory.create(
                destinationParameters,
                encryptionParameters,
                audioParameters,
                srtpStreamProperties.incomingAudioSSRC,
                srtpStreamProperties.incomingVideoSSRC,
                srtpStreamProperties.audioChannels,
                false,
                true,
                srtpStreamProperties.bindAddress,
                this,
            )!!
        )
    }

    /**
     * Open so subclasses can change how the native stream is made; if toVideoStreamerStream
     * returns null, synchronousStream stays null and playback calls do nothing.
     */
    protected open fun createStream(streamProperties: StreamProperties) {
        streamProperties.toVideoStreamerStream(this)?.let {
            synchronousStream = SynchronousStreamWrapper(it)
        }
    }

    /**
     * Failures are swallowed, and logged only in debug builds, so stream creation goes on even if
     * GStreamer did not initialise.
     */
    open fun initGStreamer(context: Context) {
        try {
            GStreamer.init(context.applicationContext)
        } catch (e: Exception) {
            if (AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.e(e, "initGStreamer causes exception")
            }
        }
    }

    /**
     * Speaker state is reported from the muted-on-start setting before the native stream starts;
     * isStreaming is set later, by streamDidStartStreaming, not here.
     */
    override fun play() {
        notifyListenerSpeakerEnabled(!streamProperties.isDownstreamAudioMutedOnStart())

        synchronousStream?.start()

        streamListener?.onStreamStartLoad(this)
        streamAnalyticsListener?.logStartPlaybackLoad(identifier, streamType)
    }

    /**
     * Clearing the wrapper makes all later playback and audio calls no-ops; the codec is stopped
     * and released after the native stream.
     */
    override fun stop() {
        synchronousStream?.stop()
        synchronousStream = null
        stopAndReleaseMediaCodec()
    }

    protected open fun stopAndReleaseMediaCodec() {
        if (AlarmVideoLogger.isDebug()) {
            log("stopAndReleaseMediaCodec")
        }
        synchronousMediaCodec?.stopAndReleaseMediaCodec()
        synchronousMediaCodec = null
    }

    /**
     * Push-to-talk transmit: audio goes out only, so the listener sees the microphone on and the
     * speaker off; playBack is the mirror case.
     */
    override fun record() {
        synchronousStream?.setOnlyAudioOut()

        pttListener?.apply {
            onMicrophoneEnabled(true)
            onSpeakerEnabled(false)

            isMicrophoneEnabled = true
            isSpeakerEnabled = false
        }
    }

    override fun playBack() {
        synchronousStream?.setOnlyAudioIn()

        pttListener?.apply {
            onMicrophoneEnabled(false)
            onSpeakerEnabled(true)

            isMicrophoneEnabled = false
            isSpeakerEnabled = true
        }
    }

    override fun pauseAudioPipelines() {
        synchronousStream?.pauseAudioPipelines()
    }

    override fun resumeAudioPipelines() {
        synchronousStream?.resumeAudioPipelines()
    }

    override fun setMicrophoneEnabled(micEnabled: Boolean) {
        // Only a microphone enable on a full-duplex stream sets the latch; disabling it later
        // leaves the latch set.
        if (supportsFullDuplex() && micEnabled && !hasFullDuplexStarted) {
            hasFullDuplexStarted = true
        }

        synchronousStream?.setMicrophoneEnabled(micEnabled)

        pttListener?.apply {
            onMicrophoneEnabled(micEnabled)
            isMicrophoneEnabled = micEnabled
        }
    }

    override fun setMicrophoneVolume(volume: Float) {
        synchronousStream?.setMicrophoneVolume(volume)
    }

    override fun setSpeakerEnabled(speakerEnabled: Boolean) {
        synchronousStream?.setSpeakerEnabled(speakerEnabled)
        notifyListenerSpeakerEnabled(speakerEnabled)
    }

    private fun notifyListenerSpeakerEnabled(speakerEnabled: Boolean) {
        pttListener?.apply {
            onSpeakerEnabled(speakerEnabled)
            isSpeakerEnabled = speakerEnabled
        }
    }

    override fun isMicrophoneEnabled(): Boolean = isMicrophoneEnabled
    override fun isSpeakerEnabled(): Boolean = isSpeakerEnabled

    override fun hasFullDuplexStarted(): Boolean = hasFullDuplexStarted

    // INTERFACE

    override fun getStreamType(): StreamEndpointEnum = streamType

    /**
     * Analytics are told before the flag changes; pause and resume toggle isStreaming directly, in
     * addition to the native callbacks.
     */
    override fun pause() {
        streamAnalyticsListener?.onStreamPause(identifier, streamType)
        isStreaming.set(false)
        synchronousStream?.pause()
    }

    override fun resume() {
        streamAnalyticsListener?.onStreamResume(identifier, streamType)
        isStreaming.set(true)
        synchronousStream?.resume()
    }

    override fun setPlaybackRate(playbackRate: Float, startPositionUs: Long) {
        synchronousStream?.setPlaybackRate(playbackRate, startPositionUs)
    }

    override fun setStartTime(date: Date?) {
        synchronousStream?.setStartTime(date)
    }

    /**
     * Marks the end of the load that play began: analytics record a successful end of loading,
     * then the UI listener is told.
     */
    override fun streamDidStartStreaming(stream: VideoStreamerStream) {
        isStreaming.set(true)

        if (AlarmVideoLogger.isDebug()) {
            log("streamDidStartStreaming")
        }

        streamAnalyticsListener?.apply {
            onStreamStart(identifier, streamType)
            logEndPlaybackLoad(identifier, true, streamType)
        }
        streamListener?.onStreamStart(this)
    }

    /**
     * Loading is logged as failed and stop tears down both the native stream and the codec before
     * the listener is told.
     */
    override fun streamDidFailToConnect(stream: VideoStreamerStream) {
        isStreaming.set(false)

        if (AlarmVideoLogger.isDebug()) {
            log("streamDidFailToConnect")
        }
        streamAnalyticsListener?.logEndPlaybackLoad(identifier, false, streamType)
        stop()

        streamListener?.onStreamFailedToConnect(this)
    }

    override fun didReceiveError(source: String, message: String, debugInfo: String) {
        val error = GStreamerError(source, message, debugInfo)
        streamListener?.onStreamError(this, error)
    }

    /**
     * The analytics event gets isStreaming as it was before the end. stop is posted, so
     * onStreamEnd below reaches the listener before the posted stop has run, even on the main
     * thread.
     */
    override fun streamDidEnd(stream: VideoStreamerStream) {
        streamAnalyticsListener?.onStreamEnd(
            identifier,
            isStreaming.get(),
            streamType
        )
        // post ensures that the stop runs on the main thread
        mainThreadHandler.post {
            isStreaming.set(false)
            if (AlarmVideoLogger.isDebug()) {
                log("streamDidEnd, calling stop")
            }
            stop()
        }

        streamListener?.onStreamEnd(this)
    }

    /**
     * As in streamDidEnd, analytics get the streaming flag before it is cleared; unlike
     * streamDidEnd, this does not call stop.
     */
    override fun streamDidStop(stream: VideoStreamerStream) {
        streamAnalyticsListener?.onStreamStop(
            identifier,
            isStreaming.get(),
            streamType,
        )

        isStreaming.set(false)

        if (AlarmVideoLogger.isDebug()) {
            log("streamDidStop")
        }

        streamListener?.onStreamStop(this)
    }

    override fun streamStabilityStateChanged(stream: VideoStreamerStream, isStable: Boolean) {
        streamListener?.onStreamStabilityChanged(this, isStable)
    }

    /**
     * Only the versions with start codes are forwarded; the versions without start codes are not
     * used here.
     */
    override fun didReceiveParameterSets(
        sps: ByteArray,
        pps: ByteArray,
        spsWithoutStartCodes: ByteArray,
        ppsWithoutStartCodes: ByteArray
    ) {
        onSpsObtained(sps)
        onPpsObtained(pps)
    }

    override fun didReceiveVideoNalu(data: ByteArray, pts: Long) {
        // For example, a NALU that arrives after SPS but before PPS is dropped, since both must be
        // seen before frames are decoded.
        if (searchForSpsAndPps()) {
            // We're only interested in sending the rawBytes to the decoder if we already have
            // both SPS and PPS
            return
        }

        val buffer = ByteBuffer.wrap(data)
        queueBuffer(buffer, false, pts)
    }

    override fun didReceiveInvalidNalu(naluType: Int) {
        streamListener?.onDidReceiveInvalidNalu(naluType)
    }

    override fun didReceiveUpstreamAudioStreamError(errorCode: Int) {
        streamListener?.onDidReceiveUpstreamAudioStreamError(errorCode)
    }

    override fun onUpstreamAudioBackchannelReady() {
        streamListener?.onUpstreamAudioBackchannelReady()
    }

    /**
     * @return true if SPS and PPS haven't been received yet.
     */
    private fun searchForSpsAndPps(): Boolean = parameterSets.searchForSpsAndPps()

    /**
     * SPS is the first packet to come
     * @param sps - sequence parameter set
     */
    private fun onSpsObtained(sps: ByteArray) {
        // Ignored during a codec switch; otherwise ParameterSets decides whether this SPS yields a
        // buffer, which is queued as configuration data with timestamp 0.
        if (!isSwitchingCodecs.get()) {
            parameterSets.onSpsObtained(sps)?.let {
                queueBuffer(it, true, 0)
            }
        }
    }

    /**
     * If SPS was set, PPS is the second packet to come
     * @param pps - picture parameter set
     */
    private fun onPpsObtained(pps: ByteArray) {
        // Same gating as for SPS; a non-null result from ParameterSets goes to the codec as
        // configuration data.
        if (!isSwitchingCodecs.get()) {
            parameterSets.onPpsObtained(pps)?.let {
                queueBuffer(it, true, 0)
            }
        }
    }

    /**
     * Queues the buffer onto the media codec, updates the stream's current time and notifies the listener,
     * if interested.
     *
     * @param buffer - the data to be enqueued on the media codec.
     * @param isSpsPps - true if the buffer contains sps/pps packet
     * @param timestamp - the timestamp of the buffer
     */
    private fun queueBuffer(buffer: ByteBuffer, isSpsPps: Boolean, timestamp: Long) {
        // Frames are dropped with a warning during a codec switch or when no codec exists, such as
        // after a failed start.
        if (!isSwitchingCodecs.get() && synchronousMediaCodec != null) {
            synchronousMediaCodec?.queueBuffer(buffer, isSpsPps, timestamp)

            val currentSeconds = timestamp.coerceAtLeast(0)

            // Progress is reported only when the timestamp changes. With previousTimestamp
            // starting at 0, SPS/PPS at 0 report nothing; a NALU at 3000 reports 3000; another at
            // 3000 is skipped.
            streamListener?.also { listener ->
                if (previousTimestamp != timestamp) {
                    previousTimestamp = timestamp

                    listener.onStreamProgress(this, timestamp)
                }
            }
        } else {
            AlarmVideoLogger.w(
                "Expecting mIsSwitchingCodecs to be false and value is ${isSwitchingCodecs.get()} " +
                    "or SynchronousMediaCodec is null, dropping frame"
            )
        }
    }

    /**
     * Does nothing when no codec exists, so a surface set before the codec starts is not stored; a
     * new codec instead takes its surface from streamAdapter.
     */
    override fun setOutputSurface(surface: Surface) {
        synchronousMediaCodec?.also {
            if (AlarmVideoLogger.isDebug()) {
                log("Setting a new output surface on the SynchronousMediaCodec")
            }
            it.setOutputSurface(surface)
        }
    }

    /**
     * On this method we create a SynchronousMediaCodec and start it. If an existing StreamAdapter
     * with a non-null VideoSurfaceHolder was added to this stream, it will be used as an output
     * surface.
     *
     * @param shouldSwitchToSoftwareCodec - if this MediaCodec is a software one or not, we'll set it
     * accordingly
     * @param previousCodecName - we'll add this name as a parameter when creating the new media codec
     */
    private fun createAndStartSynchronousMediaCodec(
        shouldSwitchToSoftwareCodec: Boolean = false,
        previousCodecName: String = "",
    ) {
        // With no surface to render to, the switch flag is cleared and the stream is ended through
        // onMediaCodecException, instead of starting a codec.
        if (streamAdapter?.getSurfaceForVideoStream() == null) {
            isSwitchingCodecs.set(false)
            onMediaCodecException()
            return
        }

        val videoCodecInputParameters = VideoCodecInputParameters(
            CodecParameters("video/avc", shouldSwitchToSoftwareCodec),
            ResolutionParameters(),
            VideoQualityParameters(),
            streamAdapter?.getSurfaceForVideoStream(),
        )

        // Codec events come back through this listener: surface and aspect-ratio changes go to the
        // UI path, and exceptions are split by whether any frame was rendered.
        val mediaCodecFactory = MediaCodecFactory(
            videoCodecInputParameters,
            object : MediaCodecListener {

                override fun onSurfaceChanged() {
                    this@Stream.onSurfaceChanged()
                }

                override fun onAspectRatioChanged(aspectRatio: Float) {
                    this@Stream.onAspectRatioChanged(aspectRatio)
                }

                override fun onExceptionWithNoRenderedFrames() {
                    // The flag captured here tells the handler whether this codec was already the
                    // software retry.
                    this@Stream.onMediaCodecExceptionNoFramesRendered(shouldSwitchToSoftwareCodec)
                }

                override fun onExceptionWithFramesRendered() {
                    this@Stream.onMediaCodecException()
                }

            },
        )
        // If the factory returns no codec, this returns quietly, so synchronousMediaCodec stays
        // null and incoming frames are dropped.
        val codec = mediaCodecFactory.createSynchronousMediaCodec(previousCodecName) ?: return

        synchronousMediaCodec = codec
        codec.startMediaCodec()
    }

    private fun onMediaCodecExceptionNoFramesRendered(shouldSwitchToSoftwareCodec: Boolean) {
        log("Codec exception with no frames rendered when codec is software: $shouldSwitchToSoftwareCodec")

        // A hardware codec that fails before any frame gets one software retry; a software codec
        // that fails the same way ends the stream.
        if (!shouldSwitchToSoftwareCodec) {
            switchToSoftwareCodec()
        } else {
            onMediaCodecException()
        }
    }

    /**
     * Shared end path for codec failures. The field is cleared first, so the
     * stopAndReleaseMediaCodec inside stop finds no codec to act on.
     */
    private fun onMediaCodecException() {
        log("Stopping the stream because of a codec exception")

        synchronousMediaCodec = null

        stop()
        streamListener?.onStreamEnd(this)
    }

    /**
     * Initializes a MediaCodec onto which buffers will be enqueued and decoded
     *
     * @param width - The video properties width
     * @param height - The video properties height
     */
    protected open fun initMediaCodec(width: Int, height: Int) {
        createAndStartSynchronousMediaCodec()
    }

    private fun onAspectRatioChanged(aspectRatio: Float) {
        streamListener?.onStreamAspectRatioChanged(this, aspectRatio)
    }

    /**
     * Called when the codec reports that it has moved to a new surface; the release is posted to
     * the main thread, where handOffStream set the surface.
     */
    private fun onSurfaceChanged() {
        log("onSurfaceChanged called, releasing the handOffSurface")
        mainThreadHandler.post {
            handOffSurface?.release()
            handOffSurface = null
        }
    }

    /**
     * The old codec's name is passed to the factory so the replacement can take it into account.
     * The switch flag blocks SPS/PPS and frames while the codec is rebuilt.
     */
    private fun switchToSoftwareCodec() {
        log("Got exception when no frames were rendered, switching to software decoder")

        val previousCodecName = synchronousMediaCodec?.getCodecName() ?: ""
        isSwitchingCodecs.set(true)

        synchronousMediaCodec = null
        // Parameter sets are cleared so that the new decoder gets fresh SPS/PPS before any frame
        // is queued to it.
        parameterSets.nullifyParams()
        createAndStartSynchronousMediaCodec(true, previousCodecName)

        // Cleared even if createAndStartSynchronousMediaCodec returned early without a codec.
        isSwitchingCodecs.set(false)
    }

    override fun isStreaming(): Boolean = isStreaming.get()
    override fun isNull(): Boolean = false

    override fun getIdentifier(): Identifier<*> {
        return streamProperties.getIdentifier()
    }

    /**
     * Messages are prefixed with class name, stream type and identifier, so logs from several
     * streams can be told apart.
     */
    protected fun log(message: String?) {
        AlarmVideoLogger.pd("${this::class.java.simpleName} $streamType $identifier $message")
    }

    /**
     * The handler passed here is ignored; posting always uses the main-looper handler created in
     * this class.
     */
    override fun setMainThreadHandler(mainThreadHandler: MainThreadHandler) {
        // noop
    }

    companion object {

        /**
         * Runs when the Stream class is first initialised, so both native libraries are loaded
         * before any instance exists or GStreamer.init is called.
         */
        init {
            System.loadLibrary("gstreamer_android")
            System.loadLibrary("video-streamer")
        }

        /**
         * Always uses the VPN endpoint type and no analytics listener; width and height default to
         * 1280 by 720.
         */
        @JvmStatic
        @JvmOverloads
        fun createSkybellStream(
            context: Context,
            streamProperties: SrtpStreamProperties,
            streamListener: StreamListener,
            streamAdapter: StreamAdapter,
            pttListener: PushToTalkListener?,
            videoWidth: Int = 1280,
            videoHeight: Int = 720,
        ): Stream {
            return Stream(
                StreamEndpointEnum.VPN,
                streamProperties
            ).apply {
                // Order matters: the adapter must be set before initMediaCodec, which needs its
                // surface, and GStreamer must be initialised before the native stream is built.
                setStreamListener(streamListener)
                setStreamAdapter(streamAdapter)
                setPushToTalkListener(pttListener)
                initGStreamer(context)
                createSkybellStream(streamProperties)
                initMediaCodec(videoWidth, videoHeight)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun createStream(
            context: Context,
            streamProperties: StreamProperties,
            streamListener: StreamListener,
            streamAdapter: StreamAdapter,
            pttListener: PushToTalkListener?,
            streamAnalyticsListener: StreamAnalyticsListener?,
            videoWidth: Int = 1280,
            videoHeight: Int = 720,
        ): Stream {
            // The stream type comes from the endpoint chosen by the properties; the set-up order
            // matches createSkybellStream, but the native stream is built by createStream.
            return Stream(
                streamProperties.endPointToUse().streamType,
                streamProperties,
                streamAnalyticsListener
            ).apply {
                setStreamListener(streamListener)
                setStreamAdapter(streamAdapter)
                setPushToTalkListener(pttListener)
                initGStreamer(context)
                createStream(streamProperties)
                initMediaCodec(videoWidth, videoHeight)
            }
        }
    }
}
