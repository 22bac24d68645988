/*
 * State shown when viewing is not permitted: it hides loading, controls and gestures, shows the
 * no-permission layout built from noPermissionRes, shows the camera and settings spinners, and
 * keeps the close button visible.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

data class NoPermission(
    private val listener: IPlaybackListener?,
    private val noPermissionRes: Int
) : StreamState(listener) {

    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onHideLoadingView()
            onShowNoPermissionLayout(noPermissionRes)
            onHideControls()
            onShowCameraSpinner()
            onShowSettingsSpinner()
            onStopAnimation()
            disableAllGestures()
            onShowOpenCloseActivityHistory()
            enableAndShowCloseBtn()
        }
    }

    /**
     * This empty override means scrubber scrolling neither reaches the base handling nor changes
     * the UI.
     */
    override fun onScrubberScrolling(scrolledTime: String) {}

    private companion object
}
