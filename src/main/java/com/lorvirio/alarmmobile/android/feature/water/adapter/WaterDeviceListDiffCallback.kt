package com.lorvirio.alarmmobile.android.feature.water.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two water device lists: rows are the same device when their ids match, and unchanged when
 * the items are equal.
 */
class WaterDeviceListDiffCallback(
    private val oldItems: List<WaterDeviceListAdapterItem>,
    private val newItems: List<WaterDeviceListAdapterItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
