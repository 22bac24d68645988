/*
 * Receives each new inner scale, outer scale and alpha value of the Noonlight button pulse
 * animation.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.animation

internal interface NoonlightButtonAnimationChangeListener {
    fun onAnimationChanged(innerScale: Float, outerScale: Float, alpha: Float)
}
