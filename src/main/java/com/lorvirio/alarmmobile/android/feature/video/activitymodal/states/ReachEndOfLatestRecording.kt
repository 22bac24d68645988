package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

/**
 * Represents the state of device stream when we reach the end of the
 * latest recorded segment.
 */
data class ReachEndOfLatestRecording(
    private val listener: IPlaybackListener? = null
) : StreamState(managerListener = listener) {

    /**
     * With nothing further to play, gestures are disabled and replay is offered over the preview;
     * scrolling keeps the base handler.
     */
    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onHideLoadingView()
            onShowPreview()
            onHideControls()
            onStopAnimation()
            disableAllGestures()
            onShowReplay()
            onShowCameraSpinner()
            enableAndShowCloseBtn()
            onShowOpenCloseActivityHistory()
        }
    }

    private companion object
}
