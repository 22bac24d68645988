/*
 * Seeking state: on each scrubber scroll it runs the base StreamState handling first, then hides
 * the controls and stops the animation.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

data class IsSeeking(private val listener: IPlaybackListener?) : StreamState(listener) {
    override fun onScrubberScrolling(scrolledTime: String) {
        super.onScrubberScrolling(scrolledTime)
        managerListener?.apply {
            onHideControls()
            onStopAnimation()
        }
    }
}
