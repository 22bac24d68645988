/*
 * Vibrates while the scrubber is scrolled. Every time step crossed since the previous call gets
 * checked: a strong pulse if an event sits at that time, otherwise a light pulse when the step is
 * a multiple of the interval. The previous scroll time is kept between calls, so a fast scroll
 * that skips steps still gives feedback for each of them. On a vibrator without amplitude control,
 * nothing happens.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.activityhistory.ScrubberEventHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.containsAnEventAtCurrentTime
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.isDivisibleBy

import kotlin.ranges.LongRange

class ScrubberHapticFeedbackHelper(
    context: Context,
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
) {
    // -1 means no scroll has been seen yet, so the first call checks only its own time.
    private var lastScrollTime = -1L

    fun scrollTimeRangeBetween(previousScrollTime: Long, currentScrollTime: Long): LongRange {
        if (previousScrollTime == -1L) {
            return currentScrollTime..currentScrollTime
        }
        // Ordered so a backward scroll still gives a non-empty range, e.g. 120 then 100 gives
        // 100..119. The previous position was already checked, so it is left out.
        if (previousScrollTime < currentScrollTime) {
            return (previousScrollTime + 1)..currentScrollTime
        }
        return currentScrollTime..(previousScrollTime - 1)
    }

    fun performHapticFeedback(
        lastScrollTime: Long,
        currentHistoryEvents: ArrayList<ScrubberEventHistoryItem>,
        interval: Int,
        currentTime: Long
    ) {
        if (canPerformHapticFeedback()) {
            // The lastScrollTime parameter is the new position, and this.lastScrollTime is the one
            // from the previous call; for example, stored 100 and new 103 checks 101, 102 and 103.
            val range = scrollTimeRangeBetween(this.lastScrollTime, lastScrollTime)
            for (time in range) {
                if (currentHistoryEvents.containsAnEventAtCurrentTime(
                        time,
                        currentTime
                    )
                ) {
                    vibrateOnEventReached()
                } else if (time.isDivisibleBy(interval)) {
                    vibrateOnTimeReached()
                }
            }
            // Only stored when feedback ran, so without amplitude control the field stays -1.
            this.lastScrollTime = lastScrollTime
        }
    }

    fun canPerformHapticFeedback() = vibrator.hasAmplitudeControl()

    fun vibrateOnTimeReached() = vibrate(10, 40)

    fun vibrateOnEventReached() = vibrate(10, 230)

    fun vibrate(duration: Long, amplitude: Int) {
        if (canPerformHapticFeedback()) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    duration, amplitude
                )
            )
        }
    }
}
