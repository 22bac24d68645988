/*
 * Wraps Android's CountDownTimer to report only completion, which it forwards to the given
 * listener; ticks are ignored, and start() must still be called.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.os.CountDownTimer

/**
 * Helper class to create a countdown timer
 */
class CountdownTimer(
    millisInFuture:Long,
    countDownInterval: Long,
    private val onTimerFinishListener: OnTimerFinishListener
): CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Do nothing
    }

    override fun onFinish() {
       onTimerFinishListener.onTimerFinish()
    }
}
