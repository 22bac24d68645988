/*
 * Holds a relative time string and its accessibility text, both mutable.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class AmbientLocationTileDisplayTime(
    var relativeTime: String = "",
    var relativeTimeAccessibilityText: String = ""
)
