/*
 * A stream state for one device that switches the video modal to troubleshooting. It hides
 * loading, controls and the animation, and disables gestures. It then shows the troubleshoot
 * layout, the camera spinner, the close button and the activity-history toggle.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

data class Troubleshoot(
    private val listener: IPlaybackListener?,
    private val deviceId: Int
) : StreamState(listener) {
    override fun updateStreamStateUI() {
        // The base update runs first, so the calls below come after it.
        super.updateStreamStateUI()
        // When managerListener is null, none of these calls are made.
        managerListener?.let {
            it.onHideLoadingView()
            it.onHideControls()
            it.onStopAnimation()
            it.disableAllGestures()
            it.onInitAndShowTroubleshoot(deviceId = deviceId)
            it.onShowCameraSpinner()
            it.enableAndShowCloseBtn()
            it.onShowOpenCloseActivityHistory()
        }
    }
}
