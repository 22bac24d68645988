package com.lorvirio.alarmmobile.commonui.animation.util

import android.view.View

import kotlin.math.abs

/**
 * Calculates the duration that should take a slide animation according to the height of [initialHeight]
 */
internal fun getSlideAnimationDuration(initialHeight: Int, viewToAnimate: View, durationScale: Float): Long {
    val density = viewToAnimate.context.resources.displayMetrics.density
    // Height in dp times the scale gives ms. For example, 200px at density 2 with scale 1.5 gives
    // 150.
    return (abs(initialHeight.toFloat().toDouble()) / density * durationScale).toLong()
}
