package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem

/**
 * A custom [DiffUtil] for use with the section RecyclerView.
 */
abstract class SectionItemDiffCallback : DiffUtil.ItemCallback<SectionItem>() {
    /**
     * This checks identity only, and items it matches must still pass areContentsTheSame. Items of
     * different kinds never match.
     */
    override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean {
        return when {
            oldItem is SectionItem.Header && newItem is SectionItem.Header -> {
                oldItem.titleResId == newItem.titleResId // Two headers with the same title are equivalent
            }
            oldItem is SectionItem.Button && newItem is SectionItem.Button -> {
                oldItem.titleResId == newItem.titleResId // Two buttons with the same title are equivalent
            }
            // Two items with the same layout ID are equivalent... implement areContentsTheSame to change this behavior
            oldItem is SectionItem.Custom && newItem is SectionItem.Custom -> {
                // All Custom items that share a layout count as the same item, so real differences
                // between them must be caught in areContentsTheSame.
                oldItem.layoutResId == newItem.layoutResId
            }
            // Any of the other possibilities are not equivalent items
            else -> {
                false
            }
        }
    }

    /**
     * Subclasses define content equality. A false result makes DiffUtil report the item as
     * changed.
     */
    abstract override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean
}
