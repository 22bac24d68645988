/*
 * Names the header stage shown for camera configuration, starting from Installing by default.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

enum class ConfigureCameraHeaderViewData {
    Installing,
    Failed,
    AdditionalSteps,
    Complete
}
