/*
 * Paused state: restoring it hides loading and the custom OSD layout, shows enabled controls and
 * sets the play icon. Playback-time updates still pass through while paused, and OSD date updates
 * pass through only when shouldShowOsdLayout is true.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

import java.util.Date

data class Paused(private val listener: IPlaybackListener?, private val shouldShowOsdLayout: Boolean) : StreamState(listener) {

    override fun restoreStreamStateUI(dateString: String) {
        super.restoreStreamStateUI(dateString)
        managerListener?.apply {
            onHideLoadingView()
            onHideAndClearCustomOsdLayout()
            onShowAndEnableControls()
            onStopAnimation()
            onSetPlayIcon()
            onShowOpenCloseActivityHistory()
            enableAndShowCloseBtn()
        }
    }

    override fun onUpdateCustomOsdLayout(dateTime: Date) {
        // When the flag is false, date updates are dropped here rather than forwarded.
        if (shouldShowOsdLayout) managerListener?.setCustomOsdCameraDateTime(dateTime)
    }

    override fun onUpdateVideoPlaybackTime(dateString: String) {
        managerListener?.onUpdateVideoPlaybackTime(dateString)
    }

    override fun onScrubberScrolling(scrolledTime: String) {
        super.onScrubberScrolling(scrolledTime)
        managerListener?.apply {
            onHideControls()
            onStopAnimation()
       }
    }

    /**
     * Lighter than restoreStreamStateUI: this sets just the play icon and touches no other view.
     */
    fun onPauseStreamEndUIUpdate() {
        managerListener?.onSetPlayIcon()
    }

    private companion object
}
