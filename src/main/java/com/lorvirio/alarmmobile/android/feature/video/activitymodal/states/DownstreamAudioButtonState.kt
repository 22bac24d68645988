/*
 * Lists the states of the downstream audio button, each giving its icon, accessibility label,
 * visibility, opacity and whether the talkback action description is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

sealed class DownstreamAudioButtonState(
    @DrawableRes val buttonIcon: Int = 0,
    @StringRes val contentDescription: Int? = null,
    val buttonVisibility: Int = View.VISIBLE,
    val buttonAlpha: Float = 1f,
    val ignoreTalkbackActionDescription: Boolean = false
) {
    /**
     * Only visibility is set, so the icon is 0 and the label is null; the button is GONE and takes
     * no layout space.
     */
    object Hidden : DownstreamAudioButtonState(
        buttonVisibility = View.GONE
    )

    object UnMuted : DownstreamAudioButtonState(
        buttonIcon = com.lorvirio.alarmmobile.commonui.R.drawable.icn_sound,
        contentDescription = R.string.tap_to_mute,
        buttonVisibility = View.VISIBLE,
    )

    object Muted : DownstreamAudioButtonState(
        buttonIcon = com.lorvirio.alarmmobile.commonui.R.drawable.icn_sound_mute,
        contentDescription = R.string.tap_to_unmute,
    )

    /**
     * Drawn at half opacity and marked to skip the talkback action description, so the button
     * looks inactive and is announced only by its label.
     */
    object Disabled : DownstreamAudioButtonState(
        buttonIcon = com.lorvirio.alarmmobile.commonui.R.drawable.icn_sound_off,
        contentDescription = R.string.accessibility_downstream_audio_disabled,
        buttonAlpha = 0.5f,
        ignoreTalkbackActionDescription = true
    )
}
