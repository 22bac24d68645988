/*
 * Keeps device status and signal strength entries in two process-wide maps keyed by Int, and every
 * caller of this object shares them. Storing a null entry removes the key, so a later get returns
 * null, just as it does for a key that was never cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength

/**
 * In-memory cache; entries stay until [clear] is called or they are removed.
 */
object VideoSettingsCacheImpl : VideoSettingsCache {
    /**
     * The map keeps insertion order, and replacing an existing key leaves that key in its original
     * position.
     */
    private val deviceStatusCache =
        linkedMapOf<Int, VideoSettingsCache.Entry<DeviceStatus>>()

    private val signalStrengthCache =
        linkedMapOf<Int, VideoSettingsCache.Entry<SignalStrength>>()

    override fun getDeviceStatus(key: Int): VideoSettingsCache.Entry<DeviceStatus>? {
        return deviceStatusCache[key]
    }

    override fun cacheDeviceStatus(key: Int, entry: VideoSettingsCache.Entry<DeviceStatus>?) {
        entry?.let {
            deviceStatusCache[key] = it
        } ?: run { deviceStatusCache.remove(key) }
    }

    override fun getSignalStrength(key: Int): VideoSettingsCache.Entry<SignalStrength>? {
        return signalStrengthCache[key]
    }

    override fun cacheSignalStrength(key: Int, entry: VideoSettingsCache.Entry<SignalStrength>?) {
        entry?.let {
            signalStrengthCache[key] = it
        } ?: run { signalStrengthCache.remove(key) }
    }

    /**
     * Empties both maps; no other method here removes more than one entry at a time.
     */
    fun clear() {
        deviceStatusCache.clear()
        signalStrengthCache.clear()
    }
}
