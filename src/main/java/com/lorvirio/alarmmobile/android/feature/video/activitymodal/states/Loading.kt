/*
 * Loading state: it hides every error and overlay layout, shows the loading view, and hides
 * playback controls and gestures. While the scrubber scrolls, it shows only the seeking date.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

/**
 * Both arguments default to null, and every call here is skipped when no listener is given. The
 * class is open, so it can be extended.
 */
open class Loading(
    private val listener: IPlaybackListener? = null,
    private val dateString: String? = null
) : StreamState(listener) {
    override fun updateStreamStateUI() {
        super.updateStreamStateUI()

        managerListener?.apply {
            onHideGoToLiveVideo()
            onHideVideoNoRecordings()
            onHideAndClearCustomOsdLayout()
            onHideNoPermissionLayout()
            onHideCellDataLimitLayout()
            onShowLoadingView()

            // Hide Playback UI
            onHidePreview()
            onHideTroubleshoot()
            onHideReplay()
            onHideControls()
            onStopAnimation()
            disableAllGestures()
            disableScrubberVibration()
            onShowOpenCloseActivityHistory()
        }
    }

    /**
     * This override does not call the base handling. It only shows the scrolled date and hides the
     * activity-history toggle.
     */
    override fun onScrubberScrolling(scrolledTime: String) {
        managerListener?.apply {
            onShowScrubberSeekingDate(scrolledTime)
            onHideOpenCloseActivityHistory()
        }
    }

    private companion object
}
