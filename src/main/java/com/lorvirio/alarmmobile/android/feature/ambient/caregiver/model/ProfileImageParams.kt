/*
 * Holds the x and y scale factors and the integer left, right, top and bottom bounds for a profile
 * image.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class ProfileImageParams(
    val scaleX: Float,
    val scaleY: Float,
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int
)
