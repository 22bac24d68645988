/*
 * Adapts a LiveVideoFrame and its SynchronousSurfaceView to the LiveTvVideoView contract, passing
 * each call through to one of the two views.
 */
package com.lorvirio.alarmmobile.android.tv.view

import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers
import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState

class LiveTvVideoViewImpl(
    private val frame: LiveVideoFrame,
    private val surfaceView: SynchronousSurfaceView
) : LiveTvVideoView {

    override fun getFrame(): LiveVideoFrame {
        return frame
    }

    override fun getSurfaceView(): SynchronousSurfaceView {
        return surfaceView
    }

    override fun updateUiElements(state: LiveVideoFrameState) {
        // The frame keeps the state as its ordinal, so reordering LiveVideoFrameState changes the
        // number the frame sees, such as the 0 that FrameClickedCooldownDebouncer treats as
        // connecting.
        frame.currentState = state.ordinal
        frame.updateUiElements()
    }

    override fun removeSurfaceListener() {
        surfaceView.removeSurfaceListener()
    }

    override fun updateOnScreenDateTime(epochInSeconds: Long) {
        // Formats with the first locale of the frame's configuration. The seconds are scaled by
        // 1000 before formatting, so an input of 5 is passed on as 5000.
        val locale = frame.context.resources.configuration.locales[0]
        val currentTime =
            OpenEyeStreamViewHelpers.getOnScreenDateTime(epochInSeconds * 1000, locale)
        frame.updateOnScreenDateTime(currentTime)
    }

    override fun initOnScreenDisplay(cameraName: String) {
        frame.initOnScreenDisplay(cameraName)
    }

    override fun setOnScreenDisplayVisibility(visibility: Int) {
        frame.setOnScreenDisplayVisibility(visibility)
    }
}
