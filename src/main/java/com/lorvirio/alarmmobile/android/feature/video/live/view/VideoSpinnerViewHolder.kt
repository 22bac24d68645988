/*
 * Fills the collapsed header of the video spinner. Each update call picks one of two layouts. The
 * camera-group layout shows a group header plus the selected item, and the other layout shows a
 * single name label with the item text. The chevron and all three labels take the same color
 * resource. The background is set separately through updateBackgroundDrawable.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSpinnerLayoutBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter

class VideoSpinnerViewHolder(
    private val binding: VideoSpinnerLayoutBinding
) {

    /**
     * Returns the same binding passed to the constructor.
     */
    fun getBinding(): VideoSpinnerLayoutBinding {
        return binding
    }

    /**
     * groupNameColor is a resource id, resolved into a ColorStateList for each view. A null item
     * leaves both text labels empty.
     */
    fun update(
        item: BrandedSpinnerAdapter.SpinnerItem?,
        cameraGroupName: String,
        isCameraGroupLayout: Boolean,
        isDropdownShown: Boolean,
        @ColorRes groupNameColor: Int,
    ) {
        with(binding) {
            chevronDown.isVisible = isDropdownShown
            chevronDown.imageTintList = ContextCompat.getColorStateList(
                chevronDown.context,
                groupNameColor
            )
            // The anchor shows when the dropdown is shown, or always when the
            // camera_selector_is_interactable resource is true.
            anchor.isVisible =
                isDropdownShown || root.context.resources.getBoolean(R.bool.camera_selector_is_interactable)
            // The header with selectedItem and groupName are toggled by the same flag in opposite
            // directions, so exactly one layout is visible.
            groupNameHeader.isVisible = isCameraGroupLayout
            groupNameHeader.text = cameraGroupName
            groupNameHeader.setTextColor(
                ContextCompat.getColorStateList(
                    groupNameHeader.context,
                    groupNameColor
                )
            )
            selectedItem.isVisible = isCameraGroupLayout
            selectedItem.text = item?.text
            selectedItem.setTextColor(
                ContextCompat.getColorStateList(
                    selectedItem.context,
                    groupNameColor
                )
            )
            groupName.isVisible = !isCameraGroupLayout
            groupName.text = item?.text
            groupName.setTextColor(
                ContextCompat.getColorStateList(
                    groupName.context,
                    groupNameColor
                )
            )
        }
    }

    /**
     * A null drawable leaves the current root background as it is.
     */
    fun updateBackgroundDrawable(groupNameBG: Drawable?) {
        with(binding) {
            // Set background
            groupNameBG?.let {
                root.background = groupNameBG
            }
        }
    }
}
