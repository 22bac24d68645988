/*
 * One status history entry: a UTC timestamp and the online state at that time.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model

data class DeviceStatusHistoryItem(
    val utcTimestamp: Long,
    val isOnline: Boolean
)
