package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the camera rows of a camera group; a row has no id of its own, so rows are compared by value.
 */
internal class SingleCameraGroupCameraItemCallback : DiffUtil.ItemCallback<SingleCameraGroupCameraItem>() {

    override fun areItemsTheSame(oldItem: SingleCameraGroupCameraItem, newItem: SingleCameraGroupCameraItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: SingleCameraGroupCameraItem, newItem: SingleCameraGroupCameraItem): Boolean =
        oldItem == newItem
}
