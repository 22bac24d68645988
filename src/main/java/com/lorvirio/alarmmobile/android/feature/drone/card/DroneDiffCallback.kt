/*
 * Lets DiffUtil work out row changes between two drone lists: rows are matched by deviceId, and a
 * matched row counts as changed only when the two models differ by equals.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card

import androidx.recyclerview.widget.DiffUtil

import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel

class DroneDiffCallback(
    private val oldItems: List<DroneUiModel>,
    private val newItems: List<DroneUiModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].deviceId == newItems[newItemPosition].deviceId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
