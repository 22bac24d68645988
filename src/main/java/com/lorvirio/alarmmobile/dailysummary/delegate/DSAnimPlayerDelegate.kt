/*
 * Lottie-backed player delegate that attaches the supplied playback callback to the base class's
 * animation player.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate

import com.airbnb.lottie.LottieAnimationView

/**
 *  DS player delegate for Lottie animations
 */
class DSAnimPlayerDelegate(
    dsPlayerCallback: DSPlayerCallback,
    lottieAnimationView: LottieAnimationView,
) : DSBasePlayerDelegate(lottieAnimationView) {

    init {
        mDsAnimPlayer.setPlayerCallback(dsPlayerCallback)
    }
}
