/*
 * CountDownTimer that forwards each 100 ms tick and the final finish to an
 * EnterPinCountDownListener. The caller sets the total time and must call start().
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.os.CountDownTimer

// Ticks every 100 milliseconds
class SafetyButtonEnterPinCountDownTimer(
    private val listener: EnterPinCountDownListener,
    timeInMilliseconds: Long
) : CountDownTimer(timeInMilliseconds, 100L) {

    override fun onTick(millisUntilFinished: Long) {
        listener.onCountDownTimerTick(millisUntilFinished)
    }

    override fun onFinish() {
        listener.onCountDownTimerFinished()
    }

    interface EnterPinCountDownListener {
        /**
         * Receives the remaining milliseconds, a value suited to
         * SafetyButtonPinProgressUtils.computeProgress.
         */
        fun onCountDownTimerTick(timeRemainingInMillis: Long)

        fun onCountDownTimerFinished()
    }
}
