/*
 * State for a camera with nothing to play: it shows the preview and controls without seek buttons,
 * timestamp or gestures, and fills the no-recordings view from the date and camera identifier.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

data class NoRecordings(
    private val listener: IPlaybackListener?,
    private val dateString: String,
    private val cameraIdentifier: String,
    private val supportsGotoLive: Boolean
) : StreamState(listener) {
    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onShowPreview()
            onHideLoadingView()
            onShowAndEnableControls()
            onHideSeekButtons()
            onStopAnimation()
            disableAllGestures()
            onHideTimeStamp()
            onInitAndShowNoRecordings(dateString, cameraIdentifier)
            // Go-to-live is only ever hidden here, never shown, so its visibility is left as it
            // was when supported.
            if (!supportsGotoLive) onHideGoToLiveVideo()
            onShowCameraSpinner()
            enableAndShowCloseBtn()
            onShowOpenCloseActivityHistory()
        }
    }

    override fun onScrubberScrolling(scrolledTime: String) {}

    private companion object
}
