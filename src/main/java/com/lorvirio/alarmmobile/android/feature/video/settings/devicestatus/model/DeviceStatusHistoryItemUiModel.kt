/*
 * Display form of a history entry, with the time already formatted as text.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model

data class DeviceStatusHistoryItemUiModel(
    val dateTime: String,
    val isOnline: Boolean
)
