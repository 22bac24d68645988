/*
 * Runs a countdown with one-second ticks that resumes from a saved remaining time when one is
 * stored. It reports progress to the listener and resets the saved time to zero on finish or
 * cancel. The timer starts as soon as the object is built.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.CountDownTimer
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.util.alarm.CancelVerifyCountdownProvider
import java.util.Date
import kotlin.math.min

class CancelVerifyCountDownTimer(completeDate: Date,
                                 val cancelVerifyCountdownProvider: CancelVerifyCountdownProvider,
                                 val listener: CancelVerifyTimerProgressListener, max: Long = 120 * 1000L) {

    private val timer: CountDownTimer

    init {
        val durationFromSavedTime = cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime
        // A saved value from 1 to max-1 ms is reused. Zero, negative or larger values fall back to
        // the time left until completeDate, capped at max. For example, with max 120000, saved 0
        // and completeDate 30 s away, the countdown is 30000.
        val countDownTime = if (durationFromSavedTime in 1L..(max - 1)) {
            durationFromSavedTime
        } else {
            min(BaseDateUtils.getMilliSecondsFromFutureDate(completeDate), max)
        }

        val interval = 1000
        timer = object : CountDownTimer(countDownTime, interval.toLong()) {
            override fun onTick(msLeft: Long) {
                // Progress is measured against max, not countDownTime, so a 30000 ms countdown
                // with max 120000 starts at about 0.75.
                val percentComplete = (1.0f - (msLeft.toFloat() / max))
                listener.onTimerTick(msLeft, percentComplete)
            }

            override fun onFinish() {
                listener.onTimerTick(0L, 1.0f)
                listener.onTimerEnd()
                cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = 0L
            }
        }

        timer.start()
    }

    fun cancel() {
        timer.cancel()
        cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = 0L
    }

    fun onFinish() {
        timer.onFinish()
    }
}
