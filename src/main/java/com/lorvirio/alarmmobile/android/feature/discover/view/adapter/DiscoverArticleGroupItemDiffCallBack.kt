/*
 * Tells the ListAdapter's DiffUtil how to match dashboard sections across list updates: a section
 * keeps its identity by section ID, and its content is compared with the item type's own equals.
 */
package com.lorvirio.alarmmobile.android.feature.discover.view.adapter

import androidx.recyclerview.widget.DiffUtil

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem

internal class DiscoverArticleGroupItemDiffCallBack : DiffUtil.ItemCallback<DiscoverArticleGroupItem>(){
    override fun areItemsTheSame(
        oldItem: DiscoverArticleGroupItem,
        newItem: DiscoverArticleGroupItem
    ): Boolean {
        return oldItem.sectionId == newItem.sectionId
    }

    override fun areContentsTheSame(
        oldItem: DiscoverArticleGroupItem,
        newItem: DiscoverArticleGroupItem
    ): Boolean {
        // When the IDs match but this returns false, the section row is rebound in place instead
        // of being removed and reinserted.
        return oldItem == newItem
    }
}
