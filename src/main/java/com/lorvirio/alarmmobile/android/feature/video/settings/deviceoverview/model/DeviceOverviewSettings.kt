/*
 * Groups the flags that decide which settings sections are shown for a device.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

data class DeviceOverviewSettings(
    val showVideo: Boolean,
    val showNetwork: Boolean,
    val showAudio: Boolean,
    val showLights: Boolean,
    val showAlerts: Boolean,
)
