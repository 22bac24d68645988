/*
 * State shown when cellular data cannot be used: it hides loading and controls, shows the
 * no-cell-data layout with errorMessage plus the camera and settings spinners, and keeps the close
 * button visible.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

data class NoCellData(
    private val listener: IPlaybackListener?,
    private val errorMessage: String
) : StreamState(listener) {

    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onHideLoadingView()
            onShowNoCellDataLayout(errorMessage)
            onHideControls()
            disableAllGestures()
            onStopAnimation()
            onShowCameraSpinner()
            onShowSettingsSpinner()
            onShowOpenCloseActivityHistory()
            enableAndShowCloseBtn()
        }
    }

    /**
     * Scrubber scrolls are ignored entirely, including the base handling.
     */
    override fun onScrubberScrolling(scrolledTime: String) {}

    private companion object
}
