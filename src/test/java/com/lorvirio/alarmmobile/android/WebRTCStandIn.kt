package com.lorvirio.alarmmobile.android

import org.webrtc.DataChannel
import org.webrtc.JavaI420Buffer
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoTrack
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the WebRTC library's native peer connection (its native library can't be loaded on
 * the test JVM), at the edge where the app hands a stream over to it: the factory and the
 * connection are made without the native side; the connection offers to receive a camera's video
 * and audio, and once the camera's answer is set, the camera's media stream (one video track)
 * arrives and the connection is connected, as the library tells the app's observer; the track
 * hands the camera's picture to the app's renderer. A test class
 * takes it with `@Config(shadows = [WebRTCStandIn::class, WebRTCStandIn.Builder::class,
 * WebRTCStandIn.Connection::class, WebRTCStandIn.Track::class], instrumentedPackages = ["org.webrtc"])` (the rest of the
 * library's native calls then do nothing).
 */
@Implements(className = "org.webrtc.PeerConnectionFactory", isInAndroidSdk = false)
class WebRTCStandIn {

    @Implementation
    fun createPeerConnection(config: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer?): PeerConnection {
        val connection = ReflectionHelpers.callConstructor(PeerConnection::class.java, ClassParameter.from(Long::class.javaPrimitiveType, 1L))
        Shadow.extract<Connection>(connection).observer = observer
        return connection
    }

    companion object {
        /** The camera's answer that a connection was given last. */
        var answered: SessionDescription? = null

        @JvmStatic
        @Resetter
        fun reset() {
            answered = null
        }

        @JvmStatic
        @Implementation
        fun initialize(options: PeerConnectionFactory.InitializationOptions) = Unit

        @JvmStatic
        @Implementation
        fun checkInitializeHasBeenCalled() = Unit
    }

    @Implements(className = "org.webrtc.PeerConnectionFactory\$Builder", isInAndroidSdk = false)
    class Builder {
        @Implementation
        fun createPeerConnectionFactory(): PeerConnectionFactory =
            ReflectionHelpers.callConstructor(PeerConnectionFactory::class.java, ClassParameter.from(Long::class.javaPrimitiveType, 1L))
    }

    @Implements(className = "org.webrtc.PeerConnection", isInAndroidSdk = false)
    class Connection {
        var observer: PeerConnection.Observer? = null

        @Implementation
        fun createDataChannel(label: String, init: DataChannel.Init): DataChannel = DataChannel(1L)

        @Implementation
        fun createOffer(sdpObserver: SdpObserver, constraints: MediaConstraints?) {
            sdpObserver.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER,
                "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=recvonly\r\n" +
                    "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=recvonly\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n"))
        }

        @Implementation
        fun setLocalDescription(sdpObserver: SdpObserver, description: SessionDescription) = sdpObserver.onSetSuccess()

        /** The camera's answer: its stream arrives and the connection connects. */
        @Implementation
        fun setRemoteDescription(sdpObserver: SdpObserver, description: SessionDescription) {
            sdpObserver.onSetSuccess()
            answered = description
            observer?.onAddStream(MediaStream(2L).apply { videoTracks.add(VideoTrack(3L)) })
            observer?.onIceConnectionChange(PeerConnection.IceConnectionState.CONNECTED)
        }
    }

    /** The camera's video track: a sink that the app adds gets the camera's picture (a grey 16x9 frame). */
    @Implements(className = "org.webrtc.VideoTrack", isInAndroidSdk = false)
    class Track {
        @Implementation
        fun addSink(sink: VideoSink) {
            val plane = { size: Int -> ByteBuffer.allocateDirect(size).apply { while (hasRemaining()) put(0x80.toByte()); rewind() } }
            sink.onFrame(VideoFrame(JavaI420Buffer.wrap(16, 9, plane(16 * 9), 16, plane(8 * 5), 8, plane(8 * 5), 8, null), 0, System.nanoTime()))
        }
    }
}
