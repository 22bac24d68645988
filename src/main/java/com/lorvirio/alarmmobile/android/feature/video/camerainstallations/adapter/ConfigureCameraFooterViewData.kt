/*
 * Holds the footer state for camera configuration: disabled by default, with another install
 * allowed.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

data class ConfigureCameraFooterViewData(
    val isEnabled: Boolean = false,
    val canInstallAnotherDevice: Boolean = true
)
