package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The speed available for playback within the live stream
 *
 * @param speed the speed to play the stream back at
 * @param speedRepresentation the string representation of the speed to indicate to the user
 * @param streamName the name of the recorded event that the speed corresponds with
 */
@Parcelize
data class SupportedPlaybackSpeed(
    val speed: Int,
    val speedRepresentation: String,
    var streamName: String
) : Parcelable
