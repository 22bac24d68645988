/*
 * Keeps at most one preloader entry per MAC address in a single process-wide concurrent map shared
 * by all callers. Reading an entry removes it, so each cached preloader is handed out only once,
 * and caching null evicts the address instead of storing anything.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import java.util.concurrent.ConcurrentHashMap

internal object VideoStreamPreloaderCacheImpl : VideoStreamPreloaderCache {

    // Component Scoped Properties
    private val webRTCStreamPreloaderCache =
        ConcurrentHashMap<String, VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader>>()

    override fun containsKey(macAddress: String): Boolean {
        return webRTCStreamPreloaderCache.containsKey(macAddress)
    }

    override fun getWebRTCStreamPreloader(macAddress: String): VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader>? {
        return webRTCStreamPreloaderCache.remove(macAddress)
    }

    override fun cacheWebRTCStreamPreloader(
        macAddress: String,
        entry: VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader>?
    ) {
        if (entry == null) {
            // ConcurrentHashMap rejects null values, so a null entry is turned into a removal.
            webRTCStreamPreloaderCache.remove(macAddress)
        } else {
            webRTCStreamPreloaderCache[macAddress] = entry
        }
    }

    fun clear() {
        webRTCStreamPreloaderCache.clear()
    }
}
