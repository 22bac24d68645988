/*
 * Bundles two float Animatables, scale and alpha, so callers can hold and pass them as one value.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal data class PulseAnimation(
    val scale: Animatable<Float, AnimationVector1D>,
    val alpha: Animatable<Float, AnimationVector1D>
)
