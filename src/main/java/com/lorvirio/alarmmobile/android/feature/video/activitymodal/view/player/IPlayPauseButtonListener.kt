/*
 * Callbacks that report a play, pause or resume click on the button.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player

interface IPlayPauseButtonListener {
    fun onPlayButtonClick()
    fun onPauseButtonClick()
    fun onResumeButtonClick()
}
