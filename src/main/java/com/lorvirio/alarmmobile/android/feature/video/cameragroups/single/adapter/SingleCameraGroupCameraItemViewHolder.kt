/*
 * Fills one camera row with the item's name and an icon chosen by the item's type.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SingleCameraGroupItemBinding
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

internal class SingleCameraGroupCameraItemViewHolder(private val binding: SingleCameraGroupItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: SingleCameraGroupCameraItem) {
        binding.cameraName.text = item.name

        binding.cameraIcon.setImageResource(
            when (item.type) {
                VideoViewHolderTypeEnum.CAMERA -> R.drawable.icn_video_camera
                VideoViewHolderTypeEnum.DOORBELL -> R.drawable.icn_doorbell
            }
        )
    }
}
