/*
 * Wraps the WebRTC Android library to build, configure and tear down one peer connection and to
 * report its outcome to a PeerConnectionListener. Callers set the listener and ICE servers first,
 * then call createPeerConnection. That call builds the factory and, if asked, a local audio track,
 * then the RTC configuration, then the connection, with a CustomPeerConnectionObserver forwarding
 * connection events. Later calls such as addIceCandidate, mute and setAudioRecording act on the
 * stored connection and do nothing while it is null. stop disposes each object in dependency
 * order, clears the fields and reports success to the listener.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier

import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class BasePeerConnectionClientImpl(private val identifier: Identifier<*>? = null) : PeerConnectionClient {

    companion object {
        /**
         * Shared by every client: asks the remote side to send both audio and video, so offers
         * describe receiving media even when no local track is added. The const vals below are
         * inlined at compile time, so declaring them after this initializer is fine.
         */
        val sdpConstraints: MediaConstraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_AUDIO, "true"))
            mandatory.add(MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_VIDEO, "true"))
        }

        private const val OFFER_TO_RECEIVE_AUDIO = "OfferToReceiveAudio"
        private const val OFFER_TO_RECEIVE_VIDEO = "OfferToReceiveVideo"
        private const val AUDIO_TRACK_LABEL = "audioTrack"
        private const val DEBUG_TAG = "[WebRTC PeerConnection]"
    }

    protected var peerConnection: PeerConnection? = null
    protected var peerConnectionFactory: PeerConnectionFactory? = null
    protected var localAudioTrack: AudioTrack? = null
    private var audioSource: AudioSource? = null
    protected var dataChannel: DataChannel? = null
    /**
     * Read when the connection is created, so it must be set before createPeerConnection or no
     * observer is attached.
     */
    protected var listener: PeerConnectionListener? = null

    override fun getPeerConnectionListener(): PeerConnectionListener? {
        return listener
    }

    override fun setPeerConnectionListener(peerConnectionListener: PeerConnectionListener) {
        this.listener = peerConnectionListener
    }

    private val iceServers = mutableListOf<PeerConnection.IceServer>()

    /**
     * Appends rather than replaces, so calling twice keeps both lists, duplicates included; only
     * entries present when createRtcConfig runs are used.
     */
    override fun setIceServers(iceServers: List<PeerConnection.IceServer>) {
        for (iceServer in iceServers) {
            this.iceServers.add(iceServer)
        }
    }

    override fun createPeerConnection(context: Context, renderer: EglBase, enableAudio: Boolean) {
        createPeerConnectionFactory(context, renderer, enableAudio)
        val rtcConfig = createRtcConfig()
        // The observer is built only when a listener exists; without one, null is passed as the
        // observer.
        peerConnection = peerConnectionFactory?.createPeerConnection(rtcConfig,
            listener?.let { CustomPeerConnectionObserver(it, identifier) })

        // A null connection is reported through streamDidFailToConnect, and no audio track is
        // attached.
        if (peerConnection == null) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to create peer connection for $identifier")
            streamFailedToConnect()
            return
        }
        // Keeps the microphone from recording until setAudioRecording(true) is called, even when
        // an audio track was added.
        peerConnection?.setAudioRecording(false)

        // The track exists only if createPeerConnectionFactory ran with enableAudio true.
        localAudioTrack?.let {
            AlarmVideoLogger.pd("$DEBUG_TAG Adding audio track for $identifier")
            peerConnection?.addTrack(it)
        }
    }

    override fun createPeerConnectionFactory(context: Context, renderer: EglBase, enableAudio: Boolean) {
        // Runs the library initialization before any factory is built.
        PeerConnectionInitializerImpl.initialize(context)
        val options = PeerConnectionFactory.Options()
        // Hardware codecs share the renderer's EGL context; the two flags enable the Intel VP8
        // encoder and H.264 High profile.
        val videoEncoderFactory = DefaultVideoEncoderFactory(
            renderer.eglBaseContext,
            true, true
        )
        val videoDecoderFactory = DefaultVideoDecoderFactory(renderer.eglBaseContext)
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setVideoEncoderFactory(videoEncoderFactory)
            .setVideoDecoderFactory(videoDecoderFactory)
            .createPeerConnectionFactory()
        if (peerConnectionFactory == null) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to initialize peer connection factory for $identifier")
            streamFailedToConnect()
            return
        }

        // Audio objects need the factory, so they are created only after it exists.
        if (enableAudio) {
            initializeAudio()
        }
    }

    private fun initializeAudio() {
        audioSource = peerConnectionFactory?.createAudioSource(MediaConstraints())
        localAudioTrack = peerConnectionFactory?.createAudioTrack(AUDIO_TRACK_LABEL, audioSource)
    }

    /**
     * MAXBUNDLE carries all media over one transport, and UNIFIED_PLAN selects per-track
     * transceiver semantics.
     */
    override fun createRtcConfig(): PeerConnection.RTCConfiguration {
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
            this.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            this.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        }
        return rtcConfig
    }

    /**
     * The listener hears of success even when disposal stopped early on an IllegalStateException.
     */
    override fun stop() {
        stopInternal()
        listener?.streamDidStopSuccessfully()
    }

    override fun disconnected() {
        listener?.streamDidDisconnect()
    }

    /**
     * Order matters: the track and its source go before the connection that uses them, and the
     * factory that created them goes last. Example: with audio off, localAudioTrack and
     * audioSource are null and those steps are skipped.
     */
    private fun stopInternal() {
        try {
            localAudioTrack?.let {
                if (it.enabled()) {
                    it.setEnabled(false)
                }
            }

            AlarmVideoLogger.pd("$DEBUG_TAG Disposing localAudioTrack for $identifier")
            localAudioTrack?.dispose()
            audioSource?.dispose()

            AlarmVideoLogger.pd("$DEBUG_TAG Disposing dataChannel for $identifier")
            dataChannel?.dispose()

            peerConnection?.close()
            AlarmVideoLogger.pd("$DEBUG_TAG Disposing peerConnection for $identifier")
            peerConnection?.dispose()

            AlarmVideoLogger.pd("$DEBUG_TAG Disposing peerConnectionFactory for $identifier")
            peerConnectionFactory?.dispose()

            localAudioTrack = null
            audioSource = null
            dataChannel = null
            peerConnection = null
            peerConnectionFactory = null
        } catch (illegalStateException: IllegalStateException) {
            AlarmVideoLogger.d("$DEBUG_TAG Resources have already been disposed for identifier $identifier: ${illegalStateException.message}")
        }
    }

    private fun streamFailedToConnect() {
        listener?.streamDidFailToConnect()
    }

    override fun muteMicrophone() {
        localAudioTrack?.setEnabled(false)
    }

    override fun unmuteMicrophone() {
        localAudioTrack?.setEnabled(true)
    }

    override fun setAudioRecording(enabled: Boolean) {
        peerConnection?.setAudioRecording(enabled)
    }

    override fun addIceCandidate(iceCandidate: IceCandidate) {
        peerConnection?.addIceCandidate(iceCandidate)
    }

    /**
     * Default SDP callbacks: failures end the attempt through streamDidFailToConnect, successes
     * only log. It is open so callers can override single callbacks and call super to keep this
     * behaviour.
     */
    internal open inner class CustomSDPObserver : SdpObserver {
        override fun onSetFailure(message: String) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to set SDP for $identifier: $message")
            streamFailedToConnect()
        }

        override fun onSetSuccess() {
            AlarmVideoLogger.pd("$DEBUG_TAG Successfully set SDP for $identifier")
        }

        override fun onCreateSuccess(sdp: SessionDescription) {
            AlarmVideoLogger.pd("$DEBUG_TAG Successfully created SDP for $identifier")
        }

        override fun onCreateFailure(message: String) {
            AlarmVideoLogger.pd("$DEBUG_TAG Failed to create SDP for $identifier: $message")
            streamFailedToConnect()
        }

    }
}
