/*
 * Adds WebRTC operations to a persistent stream player by casting its current stream source and
 * forwarding each call to that source. All five members throw UnsupportedOperationException when
 * the source is not of the type they need. Callers should use them only once a WebRTC source is in
 * place.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.NestWebRTCStreamSource
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamSource

import org.webrtc.SessionDescription
import org.webrtc.VideoSink

class PersistentWebRTCStreamPlayer : PersistentStreamPlayer()
{
    fun setSDPAnswer(answer: SessionDescription)
    {
        // Only the SDP answer needs the Nest-specific source; the other members accept any
        // WebRTCStreamSource.
        val nestWebRTCStreamSource = mStreamSource as? NestWebRTCStreamSource
                ?: throw UnsupportedOperationException("mStreamSource is not an instance of NestWebRTCStreamSource - setSDPAnswer")
        nestWebRTCStreamSource.setSDPAnswer(answer)
    }

    fun setWebRTCStreamListener(webRTCStreamListener: WebRTCStreamListener)
    {
        val nestWebRTCStreamSource = mStreamSource as? WebRTCStreamSource
                ?: throw UnsupportedOperationException("mStreamSource is not an instance of WebRTCStreamSource - setWebRTCStreamListener")
        nestWebRTCStreamSource.setWebRTCStreamListener(webRTCStreamListener)
    }

    /**
     * A null sink is forwarded to the source unchanged.
     */
    fun setVideoSink(sink: VideoSink?)
    {
        val nestWebRTCStreamSource = mStreamSource as? WebRTCStreamSource
                ?: throw UnsupportedOperationException("mStreamSource is not an instance of WebRTCStreamSource - setVideoSink")
        nestWebRTCStreamSource.setVideoSink(sink)
    }

    /**
     * Unlike most property reads, reading timingData can throw, and the annotation declares this
     * for Java callers.
     */
    val timingData: Map<String,String>?
        @Throws(UnsupportedOperationException::class)
        get() {
            val nestWebRTCStreamSource = mStreamSource as? WebRTCStreamSource
                ?: throw UnsupportedOperationException("mStreamSource is not an instance of WebRTCStreamSource - getTimingData")
            return nestWebRTCStreamSource.getTimingData()
        }

    fun getStreamPreloadStrategy(): WebRTCPreloadingSupport
    {
        val nestWebRTCStreamSource = mStreamSource as? WebRTCStreamSource
                ?: throw UnsupportedOperationException("mStreamSource is not an instance of WebRTCStreamSource - getStreamPreloadStrategy")
        return nestWebRTCStreamSource.getStreamPreloadStrategy()
    }
}
