/*
 * Contract for warming up a WebRTC session before it is shown. preload() starts the session and
 * getStream turns the preloaded connection into a playable stream. The status, network and timing
 * getters let a caller decide whether the preload is still worth using.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStream
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters

interface ADCWebRTCStreamPreloader {
    fun setPreloadListener(listener: WebRTCPreloaderListener)
    fun preload()
    fun getStream(webRTCStreamParameters: WebRTCStreamParameters): ADCWebRTCStream
    val halfDuplexReenableAudioDelayMs: Long
    fun hasPlayedStream(): Boolean
    val maxLoadingTimeSeconds: Int
    fun isMediaStreamAvailable(): Boolean
    fun getPreloadStatus(): PreloadingState
    fun isNetworkAvailable(): Boolean
}
