/*
 * Stopped puts the view into a paused layout: the animation is stopped, controls are shown with
 * the play icon, and gestures are disabled. OSD date and playback time updates still reach the
 * listener while stopped. Scrubber drags hide the controls on top of the base seeking behaviour.
 * restoreStreamStateUI rebuilds the paused layout from a saved time.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import java.util.Date

/**
 * Represents the Stopped state of the stream. This alerts the
 * video player view that it should stop the scrubber animation and
 * show the play icon.
 */
data class Stopped(
    private val listener: IPlaybackListener?,
    private val shouldShowOsdLayout: Boolean
) : StreamState(managerListener = listener) {

    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onHideLoadingView()
            onStopAnimation()
            onShowAndEnableControls()
            disableAllGestures()
            onSetPlayIcon()
            onShowCameraSpinner()
            enableAndShowCloseBtn()
            onShowOpenCloseActivityHistory()
        }
    }

    /**
     * The OSD date is refreshed only when the flag is set, so a frozen frame can still show its
     * own timestamp.
     */
    override fun onUpdateCustomOsdLayout(dateTime: Date) {
        if (shouldShowOsdLayout) {
            managerListener?.setCustomOsdCameraDateTime(dateTime)
        }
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

    override fun restoreStreamStateUI(dateString: String) {
        // The base method calls onUpdateVideoPlaybackTime, which this class overrides to forward
        // dateString to the listener, so the time text is restored before the rest of the layout.
        super.restoreStreamStateUI(dateString)
        managerListener?.apply {
            onHideLoadingView()
            // Restoring always clears the custom OSD layout, whatever the value of
            // shouldShowOsdLayout.
            onHideAndClearCustomOsdLayout()
            onShowAndEnableControls()
            onStopAnimation()
            onSetPlayIcon()
            onShowOpenCloseActivityHistory()
        }
    }

    private companion object
}
