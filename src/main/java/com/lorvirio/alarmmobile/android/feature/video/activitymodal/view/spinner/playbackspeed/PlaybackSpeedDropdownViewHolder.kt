package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.playbackspeed

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerDropdownLayoutBinding

/**
 * Holds a view for the Video playback speed spinner dropdown item
 */
class PlaybackSpeedDropdownViewHolder(private val viewBinding: VideoPlayerSpinnerDropdownLayoutBinding) {

    fun update(itemText: String,
               position: Int,
               selectedIndex: Int,
               count: Int) {
        // Update the text
        viewBinding.txtContent.setText(itemText)

        // Show the selection indicator only on the selected item
        viewBinding.imgSelected.visibility = when (position) {
            selectedIndex -> View.VISIBLE
            else -> View.INVISIBLE
        }

        // Update the bottom divider
        viewBinding.bottomDivider.visibility = when (position) {
            // The last row (position count - 1) hides its divider; with 4 speeds, position 3 gets
            // INVISIBLE so no line trails the menu.
            count.dec() -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }
}
