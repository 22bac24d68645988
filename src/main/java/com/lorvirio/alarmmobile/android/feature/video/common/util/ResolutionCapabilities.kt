package com.lorvirio.alarmmobile.android.feature.video.common.util

/**
 * The largest video frame, in pixels, that the device's decoder can play.
 */
data class ResolutionCapabilities(
    val width: Int,
    val height: Int
)
