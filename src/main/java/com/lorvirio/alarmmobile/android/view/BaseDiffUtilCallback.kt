/*
 * Lets DiffUtil compare two list snapshots. Item identity comes from the areIdsTheSame lambda,
 * while content equality uses the items' equals. An item whose id matches but whose data differs
 * is therefore reported as changed, not as removed and added again.
 */
package com.lorvirio.alarmmobile.android.view

import androidx.recyclerview.widget.DiffUtil

open class BaseDiffUtilCallback<T>(
        private val oldList: List<T>,
        private val newList: List<T>,
        private val areIdsTheSame: (oldItem: T, newItem: T) -> Boolean,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areIdsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
}
