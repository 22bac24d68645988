/*
 * Combines header and footer state, defaulting to Installing with a disabled footer that still
 * allows another install.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

data class ConfigureCameraViewData(
    val header: ConfigureCameraHeaderViewData = ConfigureCameraHeaderViewData.Installing,
    val footer: ConfigureCameraFooterViewData = ConfigureCameraFooterViewData()
)
