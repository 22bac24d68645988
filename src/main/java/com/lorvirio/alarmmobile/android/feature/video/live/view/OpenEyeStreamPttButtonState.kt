/*
 * Fixed set of push-to-talk button looks, each pairing a label string, an icon color and a
 * background drawable with pushed and loading flags.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

sealed class OpenEyeStreamPttButtonState(
    // Mic action
    @StringRes val micActionRes: Int,
    // Mic icon color
    @ColorRes val micIconColor: Int,
    @DrawableRes val micIconBackground: Int,
    // Mic pushed
    val isPushed: Boolean,
    // Is loading
    val isLoading: Boolean
) {
    /**
     * Idle state: not pushed and not loading, with a green icon on the mute background.
     */
    object OesReleased : OpenEyeStreamPttButtonState(
        micActionRes = R.string.hold_to_talk,
        micIconColor = R.color.green,
        micIconBackground = R.drawable.background_doorbell_mic_mute,
        isPushed = false,
        isLoading = false
    )

    object OesPushed : OpenEyeStreamPttButtonState(
        micActionRes = R.string.talking,
        micIconColor = R.color.white,
        micIconBackground = R.drawable.background_doorbell_talk,
        isPushed = true,
        isLoading = false
    )

    /**
     * Both waiting states show the connecting label on the mute background while loading, and they
     * differ only in isPushed: this one is pushed, while OesPushedWaitingReleased is released.
     */
    object OesPushedWaiting : OpenEyeStreamPttButtonState(
        micActionRes = R.string.live_video_connecting,
        micIconColor = R.color.white,
        micIconBackground = R.drawable.background_doorbell_mic_mute,
        isPushed = true,
        isLoading = true
    )

    object OesPushedWaitingReleased : OpenEyeStreamPttButtonState(
        micActionRes = R.string.live_video_connecting,
        micIconColor = R.color.white,
        micIconBackground = R.drawable.background_doorbell_mic_mute,
        isPushed = false,
        isLoading = true
    )
}
