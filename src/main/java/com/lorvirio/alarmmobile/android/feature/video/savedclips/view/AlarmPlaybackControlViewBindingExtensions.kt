package com.lorvirio.alarmmobile.android.feature.video.savedclips.view

import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AlarmPlaybackControlViewBinding

/**
 * Initializes the progress seek bar for AlarmPlaybackControlView.
 */
internal fun AlarmPlaybackControlViewBinding.initProgress(listener: SeekBar.OnSeekBarChangeListener) {
    exoProgress.apply {
        setOnSeekBarChangeListener(listener)
        // Progress is on a 0..1000 scale, so callers must scale positions to it. For example, 15 s
        // into a 60 s clip maps to 250.
        max = 1000
        // SRC_ATOP paints the thumb white only where the thumb drawable already has pixels,
        // keeping its shape.
        thumb.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(root.context, R.color.white),
            BlendModeCompat.SRC_ATOP
        )
        // SRC_IN keeps only the track drawable's alpha and paints it white.
        progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(root.context, R.color.white),
            BlendModeCompat.SRC_IN
        )
    }
}

/**
 * Initializes alarm playback buttons for AlarmPlaybackControlView.
 */
internal fun AlarmPlaybackControlViewBinding.initButtons(listener: View.OnClickListener) {
    // One listener serves all four buttons and must tell them apart by the clicked view.
    exoPlay.setOnClickListener(listener)
    exoPause.setOnClickListener(listener)
    exoRew.setOnClickListener(listener)
    exoFfwd.setOnClickListener(listener)
    // Prev and Next start hidden. showExoPrevNext, setExoPrev or setExoNext make them visible.
    exoPrev.isVisible = false
    exoNext.isVisible = false
}

/**
 * Displays the clip number in certain areas or configurations where it is needed.
 */
internal fun AlarmPlaybackControlViewBinding.setExoClipNumberText(text: String) {
    // Visibility is set on every call because hideExoClipNumberText may have hidden the view.
    exoClipNumber.isVisible = true
    exoClipNumber.text = text
}

/**
 * Hides the clip number in certain areas or configurations where it is needed.
 */
internal fun AlarmPlaybackControlViewBinding.hideExoClipNumberText() {
    exoClipNumber.isVisible = false
}

/**
 * Configures the Previous Clip button.
 * Button is enabled only if [isActive] is true.
 */
internal fun AlarmPlaybackControlViewBinding.setExoPrev(isActive: Boolean, listener: View.OnClickListener) =
    setExoButton(exoPrev, isActive, listener)

/**
 * Configures the Next Clip button.
 * Button is enabled only if [isActive] is true.
 */
internal fun AlarmPlaybackControlViewBinding.setExoNext(isActive: Boolean, listener: View.OnClickListener) =
    setExoButton(exoNext, isActive, listener)

/**
 * Shows the Previous Clip and Next Clip buttons.
 */
internal fun AlarmPlaybackControlViewBinding.showExoPrevNext() {
    exoPrev.isVisible = true
    exoNext.isVisible = true
}

/**
 * Hides the Previous Clip and Next Clip buttons.
 */
internal fun AlarmPlaybackControlViewBinding.hideExoPrevNext() {
    exoPrev.isVisible = false
    exoNext.isVisible = false
}

/**
 * Shows a clip navigation button; it is clickable only if [isActive] is true, otherwise dimmed.
 */
internal fun setExoButton(button: ImageButton, isActive: Boolean, listener: View.OnClickListener) {
    // setOnClickListener turns clickability on even for a null listener, so isClickable must be
    // set after it.
    button.setOnClickListener(if (isActive) listener else null)
    button.isClickable = isActive
    button.isVisible = true
    // An inactive button stays visible but is drawn at 30% opacity.
    button.alpha = if (isActive) 1f else 0.3f
}
