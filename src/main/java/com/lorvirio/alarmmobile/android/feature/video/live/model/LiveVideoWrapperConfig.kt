/*
 * Bundles the camera name and display flags for a live video wrapper.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

data class LiveVideoWrapperConfig(
    val isCompact: Boolean,
    val cameraName: String,
    val isDoorbell: Boolean,
    val isMVTUComboPlayer: Boolean
)
