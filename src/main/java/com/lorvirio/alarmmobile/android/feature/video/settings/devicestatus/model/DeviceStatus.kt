/*
 * Pairs a device's online flag with the UTC timestamp of its last update.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model

data class DeviceStatus(
    val isOnline: Boolean,
    val lastUpdatedUtcTimestamp: Long
)
