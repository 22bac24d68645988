/*
 * Extensions on the enhance overlay binding that swap the enhance icon for a progress bar and set
 * the toggle's visibility, label, tint and accessibility description.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoCameraOverlayEnhanceBinding
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

fun VideoCameraOverlayEnhanceBinding.showEnhancedProgressBar(
    isEnanced: Boolean,
    videoStreamEnabled: Boolean
) {
    enhanceToggleIcon.isVisible = !isEnanced
    enhanceToggleProgressBar.isVisible = isEnanced

    // The toggle is disabled whenever the stream is enabled, whatever the progress state.
    enhanceToggle.isEnabled = !videoStreamEnabled
}

fun VideoCameraOverlayEnhanceBinding.updateEnhancedButton(
    isEnhancedDisabled: Boolean,
    iconTintColor: Int,
    isEnhancedAvailable: Boolean?
) {
    // A null availability leaves the toggle's current visibility unchanged.
    isEnhancedAvailable?.let {
        enhanceToggle.isVisible = it
    }

    enhancedToggleText.isVisible = !isEnhancedDisabled

    BaseBrandingUtils.setImageViewTint(enhanceToggleIcon, iconTintColor)

    enhanceToggleIcon.setTalkBackActionDescription(
        root.context.getString(R.string.accessibility_card_turn_on_hd)
    )
}
