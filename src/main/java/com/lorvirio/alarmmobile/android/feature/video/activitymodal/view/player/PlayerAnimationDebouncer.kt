/*
 * Debounces the start-animation signal and lets it through only while the stream is playing and
 * the spinner is collapsed. onStartAnimation marks the stream as playing before it debounces, and
 * onStopAnimation cancels before it clears that mark. The spinner callbacks only flip a flag that
 * later debounce calls check.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player

import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

class PlayerAnimationDebouncer(
    handler: MVPHandler,
    debouncerListener: Debouncer.DebouncerListener<Boolean>,
    debounceDelay: Long
) : Debouncer<Boolean>(
    handler,
    debouncerListener,
    debounceDelay
) {
    private var isSpinnerCollapsed = true
    private var isStreamPlaying = false

    override fun cancel() {
        if (isStreamPlaying) {
            super.cancel()
        }
    }

    /**
     * A call made while the spinner is expanded is dropped rather than held, so collapsing the
     * spinner later does not replay it.
     */
    override fun debounce(data: Boolean) {
        if (isSpinnerCollapsed && isStreamPlaying) {
            super.debounce(data)
        }
    }

    fun onStartAnimation() {
        isStreamPlaying = true
        debounce(true)
    }

    fun onStopAnimation() {
        // Must run before the flag clears, because cancel does nothing once isStreamPlaying is
        // false.
        cancel()
        isStreamPlaying = false
    }

    fun onSpinnerCollapsed() {
        isSpinnerCollapsed = true
    }

    fun onSpinnerExpanded() {
        isSpinnerCollapsed = false
    }

    fun canAnimate(): Boolean {
        return isStreamPlaying
    }
}
