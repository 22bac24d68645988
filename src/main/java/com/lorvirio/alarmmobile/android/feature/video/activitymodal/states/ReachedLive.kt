/*
 * ReachedLive sets the view for a stream that has caught up to live: the preview is shown, seek
 * buttons are hidden, the animation is stopped and gestures are disabled. The playback time text
 * is set to dateString.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

/**
 * Represents the state when the device stream reached live.
 */
data class ReachedLive(
    private val listener: IPlaybackListener?,
    private val dateString: String,
    private val cameraIdentifier: String,
    private val supportsGotoLive: Boolean
) : StreamState(managerListener = listener) {

    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onShowPreview()
            onHideLoadingView()
            onShowAndEnableControls()
            onHideSeekButtons()
            onStopAnimation()
            disableAllGestures()
            // The go-to-live view gets the same dateString and camera identifier only when the
            // stream supports it.
            if (supportsGotoLive) {
                onInitAndShowGoToLiveVideo(dateString, cameraIdentifier)
            }
            onShowCameraSpinner()
            enableAndShowCloseBtn()
            onShowOpenCloseActivityHistory()
            onUpdateVideoPlaybackTime(dateString)
            onHideVideoNoRecordings()
        }
    }

    /**
     * This does not call the base method, so no seeking date is shown and gestures are left as
     * they are; only the playback time text follows the scrolled time.
     */
    override fun onScrubberScrolling(scrolledTime: String) {
        managerListener?.onUpdateVideoPlaybackTime(scrolledTime)
    }

    private companion object
}
