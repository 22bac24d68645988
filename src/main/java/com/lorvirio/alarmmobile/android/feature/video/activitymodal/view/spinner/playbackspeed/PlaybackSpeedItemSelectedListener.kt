/*
 * Callback through which a playback speed picker reports the SupportedPlaybackSpeed the user has
 * chosen to its owner.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.playbackspeed

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed

/**
 * Handles selection of a playback speed
 */
interface PlaybackSpeedItemSelectedListener {
    fun onPlaybackSpeedItemSelected(selectedPlaybackSpeed: SupportedPlaybackSpeed)
}
