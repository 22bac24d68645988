/*
 * Binds the closed playback-speed spinner button: update sets the speed label, applies an already
 * resolved colour int to the text and sets a background drawable resource.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.playbackspeed

import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerPlaybackSpeedLayoutBinding

class PlaybackSpeedViewHolder(private val viewBinding: VideoPlayerSpinnerPlaybackSpeedLayoutBinding) {
    fun update(
        speedText: String,
        color: Int,
        backgroundResource: Int
    ) = viewBinding.txtPlaybackSpeed.apply {
        text = speedText
        setTextColor(color)

        this.setBackgroundResource(backgroundResource)
    }
}
