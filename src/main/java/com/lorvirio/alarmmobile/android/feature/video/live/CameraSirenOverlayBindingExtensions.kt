/*
 * Shows or hides the camera siren overlay and, while it is shown, pulses its container with an
 * endless fade. Each call that shows the overlay starts a new animation. Hiding the overlay, or
 * calling clearAnimation, stops it. The siren icon's visibility is set on its own, apart from the
 * overlay's.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator

import com.lorvirio.alarmmobile.android.databinding.CameraSirenOverlayBinding

fun CameraSirenOverlayBinding.updateOverlayState(showOverlay: Boolean, showIcon: Boolean) {
    containerCameraSirenOverlay.visibility = if (showOverlay) View.VISIBLE else View.GONE

    if (showOverlay) {
        containerCameraSirenOverlay.startAnimation(createSirenOverlayAnimation())
    } else {
        containerCameraSirenOverlay.clearAnimation()
    }

    ivCameraSiren.visibility = if (showIcon) View.VISIBLE else View.GONE
}

fun CameraSirenOverlayBinding.clearAnimation() {
    containerCameraSirenOverlay.clearAnimation()
}

/**
 * Fades from transparent to opaque over 700 ms, then reverses back, and repeats until cleared.
 */
private fun createSirenOverlayAnimation(): Animation {
    return AlphaAnimation(0f, 1f).apply {
        interpolator = DecelerateInterpolator()
        duration = 700
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }
}
