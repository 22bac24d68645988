package com.lorvirio.alarmmobile.android.feature.video.settings

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength

/**
 * Caches video settings data by key.
 */
interface VideoSettingsCache {

    /**
     * Returns the cached [DeviceStatus] entry for a key, if any.
     */
    fun getDeviceStatus(key: Int): Entry<DeviceStatus>?

    /**
     * Caches a [DeviceStatus] entry for a key; a null entry removes it.
     */
    fun cacheDeviceStatus(key: Int, entry: Entry<DeviceStatus>?)

    /**
     * Returns the cached [SignalStrength] entry for a key, if any.
     */
    fun getSignalStrength(key: Int): Entry<SignalStrength>?

    /**
     * Caches a [SignalStrength] entry for a key; a null entry removes it.
     */
    fun cacheSignalStrength(key: Int, entry: Entry<SignalStrength>?)

    /**
     * Success always holds non-null data, while Error may still carry data or hold null.
     */
    sealed class Entry<T> {
        abstract val data: T?

        data class Success<T : Any>(override val data: T) : Entry<T>()
        // T is not bounded by Any here, so an Error can be built with null data.
        data class Error<T>(override val data: T?) : Entry<T>()
    }
}
