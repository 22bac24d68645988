package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player

/**
 * Tells clients of the DownstreamAudioButton when the user clicks the button to:
 *
 * Mute
 *    - the user asked for the downstream audio to be muted.
 *
 * UnMute
 *    - the user asked for the downstream audio to be unmuted.
 */
interface IDownstreamAudioButtonListener {
    /**
     * The listener is told what the user asked for. It does not report whether the audio state
     * actually changed.
     */
    fun onMuteButtonClick()
    fun onUnMuteButtonClick()
}
