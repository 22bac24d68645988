/*
 * Receives countdown ticks with the remaining milliseconds and progress, then an end notice.
 */
package com.lorvirio.alarmmobile.android.util

interface CancelVerifyTimerProgressListener {
    fun onTimerTick(millisUntilFinished: Long, progress: Float)
    fun onTimerEnd()
}
