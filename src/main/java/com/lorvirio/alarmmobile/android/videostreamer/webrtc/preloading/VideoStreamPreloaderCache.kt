package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * Caches stream preloaders so they can be re-used
 */
interface VideoStreamPreloaderCache {

    /**
     * Gets a web rtc stream preloader from the cache whether it actually exists in the cache or not
     */
    fun getWebRTCStreamPreloader(macAddress: String): Entry<ADCWebRTCStreamPreloader>?

    /**
     * Caches a stream preloader to use later
     */
    fun cacheWebRTCStreamPreloader(macAddress: String, entry: Entry<ADCWebRTCStreamPreloader>?)

    /**
     * Determines if preloader cache map contains a stream preloader for a given macAddress
     */
    fun containsKey(macAddress: String): Boolean

    /**
     * Represents the result of an attempt to preload and playback a stream
     */
    sealed class Entry<out T> {
        /**
         * Both variants expose data so callers can read it without a type check. Success bounds T
         * to non-null types, while Error allows a nullable T, so a failure may carry null data.
         */
        abstract val data: T

        /**
         * Represents a successful attempt
         *
         * @property [data] the WebRTC stream preloader
         */
        data class Success<out T : Any>(override val data: T) : Entry<T>()

        /**
         * Represents a failed stream attempt
         *
         * @property [data] the data to pass back
         */
        data class Error<out T : Any?>(override val data: T) : Entry<T>()
    }
}
