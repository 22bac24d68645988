/*
 * Diff callback where two Int items count as the same item, with the same contents, only when they
 * are equal.
 */
package com.lorvirio.alarmmobile.android.adapter

import androidx.recyclerview.widget.DiffUtil

internal class ReorderCamerasFooterDiffCall : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}
