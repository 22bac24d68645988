package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo

/**
 * Fences are the same item when their ids match, and unchanged when every field is equal (so a new primary fence
 * rebinds the rows whose priority changed).
 */
class AmbientFenceInfoDiffCallback(
    private val oldList: List<AmbientFenceInfo>,
    private val newList: List<AmbientFenceInfo>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].fenceId == newList[newItemPosition].fenceId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
