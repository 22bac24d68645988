package com.lorvirio.alarmmobile.android.feature.cars.ui.model

/**
 * Padding in pixels that keeps map content clear of views drawn over the map. No padding by default.
 */
data class MapPadding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
)
