/*
 * Describes what can be driven on one live TV video tile: its frame and surface, UI state, removal
 * of the surface listener, and the on-screen camera name, time and visibility.
 */
package com.lorvirio.alarmmobile.android.tv.view

import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState

interface LiveTvVideoView {

    fun getFrame(): LiveVideoFrame
    fun getSurfaceView(): SynchronousSurfaceView
    fun updateUiElements(state: LiveVideoFrameState)
    fun removeSurfaceListener()
    fun updateOnScreenDateTime(epochInSeconds: Long)
    fun initOnScreenDisplay(cameraName: String)
    fun setOnScreenDisplayVisibility(visibility: Int)
}
