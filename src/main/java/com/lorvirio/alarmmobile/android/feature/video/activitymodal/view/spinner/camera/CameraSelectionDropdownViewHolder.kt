/*
 * Fills one dropdown row: its text, a selected mark shown only on the chosen position, and a
 * bottom divider on every row except the last.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.camera

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerDropdownLayoutBinding

class CameraSelectionDropdownViewHolder(
    private val viewBinding: VideoPlayerSpinnerDropdownLayoutBinding
) {

    fun update(itemText: String, position: Int, selectedIndex: Int, count: Int) {
        viewBinding.txtContent.text = itemText
        viewBinding.imgSelected.visibility =
            if (position == selectedIndex)
                View.VISIBLE
            else
                View.INVISIBLE
        // With count 3, rows 0 and 1 get dividers and row 2 does not; INVISIBLE keeps the
        // divider's space, so all rows stay the same height.
        viewBinding.bottomDivider.visibility =
            if (position != count - 1)
                View.VISIBLE
            else
                View.INVISIBLE
    }
}
