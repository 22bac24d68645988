package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport

import org.webrtc.VideoSink

/**
 * WebRTC specific stream source
 */
interface WebRTCStreamSource : StreamSource {
    /**
     * A label for this instance
     */
    fun getDebugLabel(): String

    /**
     * Set a video sink for the stream
     */
    fun setVideoSink(sink: VideoSink?)

    /**
     * Set a stream listener
     */
    fun setWebRTCStreamListener(listener: WebRTCStreamListener)

    /**
     * Set remote stream volume
     */
    fun setRemoteVolume(volume: Double)

    /**
     * WebRTC stream preloading support
     */
    fun getStreamPreloadStrategy(): WebRTCPreloadingSupport

    /**
     * Get timing data from the stream
     */
    fun getTimingData(): Map<String, String>

}
