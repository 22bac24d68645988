package com.lorvirio.alarmmobile.android.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares branding footer items by value, so the RecyclerView can determine whether the full
 * data set needs to be rebuilt or just a portion.
 */
internal class BrandingFooterDiffCall : DiffUtil.ItemCallback<Int>() {
    /**
     * Items are plain Ints with no separate identity, so both checks use the same value equality.
     */
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
}
