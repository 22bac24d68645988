/*
 * Holds the identifying details shown for one device, including an optional image URL.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

data class DeviceOverviewDeviceDetails(
    val cameraImageUrl: String?,
    val deviceName: String,
    val canEditName: Boolean,
    val modelName: String,
    val macAddress: String,
)
