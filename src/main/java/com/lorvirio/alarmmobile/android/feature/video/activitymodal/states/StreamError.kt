package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

/**
 * Represents any error that happens during the start of the video player that
 * is not otherwise detailed in other StreamStates.
 */
data class StreamError(private val listener: IPlaybackListener? = null) : StreamState(managerListener = listener) {

    /**
     * Same visible result as Stopped, with no OSD handling; onUpdateVideoPlaybackTime keeps the
     * base no-op, so restoreStreamStateUI changes nothing here.
     */
    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onHideLoadingView()
            onShowAndEnableControls()
            onStopAnimation()
            disableAllGestures()
            onSetPlayIcon()
            onShowCameraSpinner()
            enableAndShowCloseBtn()
            onShowOpenCloseActivityHistory()
        }
    }

    /**
     * Controls hide after the base shows the seeking date; a later updateStreamStateUI hides that
     * date again.
     */
    override fun onScrubberScrolling(scrolledTime: String) {
        super.onScrubberScrolling(scrolledTime)
        managerListener?.apply {
            onHideControls()
            onStopAnimation()
        }
    }

    private companion object
}
