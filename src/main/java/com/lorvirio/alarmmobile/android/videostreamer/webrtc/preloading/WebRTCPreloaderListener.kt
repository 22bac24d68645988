package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * Interface which defines callback for when a [ADCWebRTCStreamPreloader] is done preloading
 */
interface WebRTCPreloaderListener {

    /**
     * Called when the WebRTC media stream is available.
     *
     * @param[preloader] The [ADCWebRTCStreamPreloader] reference
     */
    fun onMediaStreamAvailable(preloader: ADCWebRTCStreamPreloader)

    /**
     * Called in the event the stream fails to preload
     *
     * @param[preloader] The [ADCWebRTCStreamPreloader] reference
     */
    fun onPreloadingFailed(preloader: ADCWebRTCStreamPreloader)
}
