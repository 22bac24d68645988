/*
 * Tells DiffUtil how an old and a new list of eligible login items differ, so a RecyclerView
 * adapter updates only the rows that changed. Rows are matched by loginName, and their contents
 * are compared by loginEmail alone.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem

class AmbientExistingLoginsDiffCallback(
    private val oldList: List<EligibleFamilyCircleParticipantLoginItem>,
    private val newList: List<EligibleFamilyCircleParticipantLoginItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean =
        oldList[oldItemPosition].loginName == newList[newItemPosition].loginName

    /**
     * A row with the same loginName but a new loginEmail is redrawn, while a change to any other
     * field is not detected.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean =
        oldList[oldItemPosition].loginEmail == newList[newItemPosition].loginEmail
}
