package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem

/**
 * A DiffUtil.Callback implementation that supports section headers in a RecyclerView.
 * Basically this ensures items in a recycler view are updated properly as sections change.
 */
class SectionDiffCallback(
    private val oldSections: List<Section>,
    private val oldItems: List<SectionItem>,
    private val newSections: List<Section>,
    private val newItems: List<SectionItem>,
    private val itemCallback: SectionItemDiffCallback,
) : DiffUtil.Callback() {
    /**
     * This matches oldItems.size when both were built from the same sorted entries.
     */
    override fun getOldListSize() =  oldSections.sumOf { it.items.size }

    override fun getNewListSize() = newSections.sumOf { it.items.size }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Check if the items are equal. Defer to the class using this to determine what qualifies
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return itemCallback.areItemsTheSame(oldItem, newItem)
    }

    /**
     * An item moving onto or off a section's first or last position counts as changed, so it is
     * rebound and adjustCardOnBind reshapes its card.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Find both sections the items are located in
        val oldItemSection = findSectionForItemPosition(oldItemPosition, oldSections)
            ?: throw IllegalStateException("Could not find old section")
        val newItemSection = findSectionForItemPosition(newItemPosition, newSections)
            ?: throw IllegalStateException("Could not find new section")

        // Check if either is the first or last
        val oldItemFirst = oldItemPosition.isFirstInSection(oldItemSection)
        val newItemFirst = newItemPosition.isFirstInSection(newItemSection)
        val oldItemLast = oldItemPosition.isLastInSection(oldItemSection)
        val newItemLast = newItemPosition.isLastInSection(newItemSection)

        // Return false if is first or last item, so it updates the header
        if (oldItemFirst && !newItemFirst) return false
        if (!oldItemFirst && newItemFirst) return false
        if (oldItemLast && !newItemLast) return false
        if (!oldItemLast && newItemLast) return false

        // It doesn't appear to change headers, but the contents could still be different, so check it
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return itemCallback.areContentsTheSame(oldItem, newItem)
    }

    /**
     * The payload is left entirely to the item callback, and this class adds no section
     * information to it.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return itemCallback.getChangePayload(oldItem, newItem)
    }

    private fun findSectionForItemPosition(position: Int, sections: List<Section>): Section? {
        return sections.firstOrNull { position in it.startIdx..it.endIdx }
    }

    private fun Int.isFirstInSection(section: Section): Boolean {
        return this == section.startIdx
    }

    private fun Int.isLastInSection(section: Section): Boolean {
        // In a one-item section the same position is both first and last.
        return this == section.endIdx
    }
}
