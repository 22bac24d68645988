package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.settings

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerDropdownSettingsLayoutBinding

/**
 * Holds a view for the Video dropdown spinner dropdown item
 */
class SettingsDropdownViewHolder(private val viewBinding: VideoPlayerSpinnerDropdownSettingsLayoutBinding) {

    fun update(itemText: String, iconResource: Int, position: Int, count: Int) = viewBinding.run {
        // Update the text
        txtContent.setText(itemText)

        // Update icon
        imgIcon.setBackgroundResource(iconResource)

        // Update the bottom divider
        bottomDivider.visibility = when (position) {
            // Only the last row (position count - 1) hides its divider; with 3 settings, that is
            // position 2.
            count.dec() -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }
}
