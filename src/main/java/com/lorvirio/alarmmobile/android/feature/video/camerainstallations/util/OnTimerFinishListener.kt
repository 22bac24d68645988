package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

/**
 * Custom interface for use with the [CountdownTimer] to indicate when a timer has finished
 *
 */
interface OnTimerFinishListener {
    /**
     * Indicates that the timer has finished
     */
    fun onTimerFinish()
}
