/*
 * Playing is a StreamState that puts the video view into its playing layout by driving the
 * IPlaybackListener: the loading view and preview are hidden, controls are shown, the scrubber
 * animation runs, gestures are enabled and the pause icon is set. While playing, it passes
 * playback time and custom OSD date updates on to the listener. When the user drags the scrubber,
 * it hides the controls and stops the animation. Every call is skipped when no listener is set.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import java.util.Date

/**
 * Represents the states when the device stream will be in a playing state.
 * (i.e. Live Video/ Recorded Video will be loaded and playing)
 */
data class Playing(
    private val listener: IPlaybackListener?,
    private val shouldShowOsdLayout: Boolean,
    private val osdDate: Date?,
    private val osdCameraName: String
) : StreamState(managerListener = listener) {

    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onHideLoadingView()
            onHidePreview()
            onShowAndEnableControls()
            onStartAnimation()
            enableAllGestures()
            enableScrubberVibration()
            onSetPauseIcon()
            onShowCameraSpinner()
            enableAndShowCloseBtn()
            onShowOpenCloseActivityHistory()
            // The custom OSD layout is only built when the flag is set and a start date exists,
            // and it must be set up with the camera name before its date is written.
            if (shouldShowOsdLayout && osdDate != null) {
                onInitAndShowCustomOsdLayout(osdCameraName)
                setCustomOsdCameraDateTime(osdDate)
            }
        }
    }

    override fun onUpdateCustomOsdLayout(dateTime: Date) {
        // Later OSD updates need only the flag, so they still reach the listener even if the
        // layout was never built because osdDate was null.
        if (shouldShowOsdLayout) {
            managerListener?.setCustomOsdCameraDateTime(dateTime)
        }
    }

    override fun onUpdateVideoPlaybackTime(dateString: String) {
        managerListener?.onUpdateVideoPlaybackTime(dateString)
    }

    override fun onScrubberScrolling(scrolledTime: String) {
        // The base call comes first: it disables gestures, hides activity history and shows the
        // seeking date before the controls are hidden.
        super.onScrubberScrolling(scrolledTime)
        managerListener?.apply {
            onHideControls()
            onStopAnimation()
        }
    }

    private companion object
}
