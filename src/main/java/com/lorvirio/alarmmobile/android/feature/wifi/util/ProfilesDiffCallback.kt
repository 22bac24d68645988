package com.lorvirio.alarmmobile.android.feature.wifi.util

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable

/**
 * Diff of two profile lists: a row is the same profile when its profile id matches, and unchanged
 * when the profile item (name, paused state, paused devices ...) is equal.
 */
class ProfilesDiffCallback(
    private val oldItems: List<ProfilePresentable>,
    private val newItems: List<ProfilePresentable>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].item.dataItem.profileId == newItems[newItemPosition].item.dataItem.profileId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].item.dataItem == newItems[newItemPosition].item.dataItem
}
