/*
 * Binds one camera row. The added flag selects the add/remove icon's background and image and
 * shows the reorder handle. The camera's view type picks the device icon. Taps on the add/remove
 * button report the row's adapter position to the listener. onItemSelected and onItemClear switch
 * the row's look while it is dragged.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SaveCameraGroupItemBinding
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.util.applyMovingState
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground

class SaveCameraGroupItemViewHolder(
    itemView: View,
    private val listener: SaveCameraGroupItemListener
) : RecyclerView.ViewHolder(itemView), UpdatableViewHolder<SaveCameraGroupItemPresentable> {

    private val binding = SaveCameraGroupItemBinding.bind(itemView)

    init {
        // Set once in init, and the position is read when the button is tapped, so it reflects
        // moves made after binding; it can be RecyclerView.NO_POSITION (-1) if the holder is no
        // longer bound.
        binding.addRemoveButton.setOnClickListener {
            listener.onAddRemoveButtonClicked(bindingAdapterPosition)
        }
    }

    override fun update(itemPresentable: SaveCameraGroupItemPresentable) {
        with(binding) {
            addRemoveIcon.apply {
                // For example, added = true gives a red circle with a minus icon, and added =
                // false gives a green circle with a plus icon.
                background = getAddRemoveIconBackground(itemPresentable)

                setImageResource(getAddRemoveIcon(itemPresentable))
            }

            cameraIcon.setImageResource(getDeviceIcon(itemPresentable))

            cameraName.text = itemPresentable.camera.cameraDescription

            // The reorder handle shows only for cameras already in the group.
            iconReorder.isVisible = itemPresentable.added
        }
    }

    /**
     * The !! throws NullPointerException if the drawable cannot be resolved for this context.
     */
    private fun getAddRemoveIconBackground(presentable: SaveCameraGroupItemPresentable): Drawable {
        return ContextCompat.getDrawable(binding.addRemoveIcon.context,
            if (presentable.added) {
                R.drawable.red_circle_background_daynight
            } else {
                R.drawable.green_circle_background_daynight
            })!!
    }

    private fun getAddRemoveIcon(presentable: SaveCameraGroupItemPresentable) = when {
        presentable.added -> R.drawable.icn_minus
        else -> com.lorvirio.alarmmobile.commonui.R.drawable.icn_add
    }

    private fun getDeviceIcon(presentable: SaveCameraGroupItemPresentable): Int {
        // Only DOORBELL gets the doorbell icon; every other view type falls through to the video
        // camera icon.
        return when (presentable.camera.viewType) {
            VideoViewHolderTypeEnum.DOORBELL -> R.drawable.icn_doorbell
            else -> R.drawable.icn_video_camera
        }
    }

    interface SaveCameraGroupItemListener {
        fun onAddRemoveButtonClicked(position: Int)
    }

    fun onItemSelected() {
        itemView.applyMovingState()
    }

    /**
     * Puts back the selectable background that applyMovingState replaced when the drag ended.
     */
    fun onItemClear() {
        itemView.applySelectableBackground()
    }
}
