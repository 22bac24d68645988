package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SectionalRecyclerButtonBinding
import com.lorvirio.alarmmobile.android.databinding.SectionalRecyclerHeaderBinding
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionCustomViewHolder
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionHeaderViewHolder
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionItemViewHolder

/**
 * Implementation of RecyclerView.Adapter that supports sections and intelligent item updates.
 * Many of the implementation details can be safely ignored, but the key parts are explained.
 *
 * Usage:
 * 1. Call [updateSection], [removeSection], or [setSectionOrder] at any time to change the data.
 *    These methods are intelligent in that they will only update and redraw the UI elements
 *      that are actually changing, and keep the unchanged items untouched for performance.
 *    Basically the diffing will do the right thing automatically.
 * 2. Animations are supported! RecyclerView already handles these very well. Follow guides for
 *      how to implement ItemAnimator for [RecyclerView.Adapter]. Use [SectionItemDiffCallback]
 *      and implement [SectionItemDiffCallback.getChangePayload] in your custom class to
 *      determine what way the item should change, and actually implement the animations
 *      in your custom ItemAnimator.
 * @param diffCallback Used to determine what is items/section updates or a new custom view. You
 *      need to implement this in your own custom class. See [SectionItemDiffCallback].
 */
abstract class SectionAdapter(
    private val diffCallback: SectionItemDiffCallback,
) : RecyclerView.Adapter<SectionItemViewHolder<*>>() {

    /**
     * Rebuilt by ID after every change. Its values carry each section's flat start index in the
     * current items.
     */
    private var sections: Map<String, Section> = emptyMap()
    /**
     * Source of truth for section contents. Both sections and items are derived from this map plus
     * sectionOrder.
     */
    private val sectionItemsMap = mutableMapOf<String, List<SectionItem>>()
    private var sectionOrder: List<String> = emptyList()
    /**
     * The flat list the RecyclerView shows: every section's items joined in sorted section order.
     */
    private var items: List<SectionItem> = emptyList()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Header and Button map to fixed layout IDs. Any other item must be Custom or the cast
        // throws, and its layout ID doubles as the view type.
        return when (val item = getItem(position)) {
            is SectionItem.Header -> VIEW_TYPE_HEADER
            is SectionItem.Button -> VIEW_TYPE_BUTTON
            else -> (item as SectionItem.Custom).layoutResId // Custom is layout resource ID
        }
    }

    protected fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionItemViewHolder<*> {
        // Every view type is a layout resource ID, so the view can be inflated before the holder
        // type is chosen.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = SectionalRecyclerHeaderBinding.bind(view)
                SectionHeaderViewHolder(binding)
            }
            VIEW_TYPE_BUTTON -> {
                val binding = SectionalRecyclerButtonBinding.bind(view)
                SectionButtonViewHolder(binding)
            }
            else -> SectionCustomViewHolder(view) // ViewType is the layout resource ID
        }
    }

    override fun onBindViewHolder(holder: SectionItemViewHolder<*>, position: Int) {
        val item = getItem(position)
        when (item) {
            is SectionItem.Header -> {
                (holder as SectionHeaderViewHolder).bind(item)
            }
            is SectionItem.Button -> {
                (holder as SectionButtonViewHolder).bind(item)
            }
            is SectionItem.Custom -> {
                (holder as SectionCustomViewHolder).bind(item)
            }
            // Subclasses bind the item types they add themselves.
            else -> {}
        }

        // Adjust the card up or down depending on position in section
        val section = findSectionForItemPosition(position)
        // Null only when the position lies in no section, and then the card is left as bound.
        if (section != null) {
            // For example, position 7 in a section starting at 5 is index 2 within that section.
            val sectionPosition = position - section.startIdx
            holder.adjustCardOnBind(sectionPosition, section.items.size)
        }
    }

    /**
     * Update the items in a section. If the section doesn't exist, it will be added in a dynamic order
     * (first created added to the top).
     * Note that just because something calls this method doesn't necessarily mean the section will
     * be redrawn. Section and SectionItems have equals methods and will only perform updates when
     * they are different. SO, if you are using data classes for your SectionItems, things are a lot easier.
     * If not, make sure to implement equals (and hashCode) correctly for your SectionItems.
     */
    fun updateSection(sectionId: String, items: List<SectionItem>) {
        // An empty list keeps the section with zero items instead of removing it.
        updateSectionItems { updatedMap ->
            updatedMap[sectionId] = items
        }
    }

    /**
     * Remove a section by its ID.
     */
    fun removeSection(sectionId: String) {
        updateSectionItems { updatedMap ->
            updatedMap.remove(sectionId)
        }
    }

    /**
     * Set the order of the sections.
     */
    fun setSectionOrder(sectionIds: List<String>) {
        // IDs that have no items are ignored when sorting. Sections left out of this list are
        // placed after the listed ones.
        updateSectionOrder(sectionIds)
    }

    /**
     * Find the section containing the item at the given position in the [RecyclerView].
     */
    fun findSectionForItemPosition(position: Int): Section? {
        // Linear scan over all sections. Empty sections never match because their endIdx is below
        // their startIdx.
        return sections.values.firstOrNull { position in it.startIdx..it.endIdx }
    }

    private fun updateSectionOrder(updatedSectionOrder: List<String>) {
        updateSections {
            sectionOrder = updatedSectionOrder
        }
    }

    private fun updateSectionItems(sectionItemsMapMutation: (
        MutableMap<String, List<SectionItem>>) -> Unit) {
        updateSections {
            // The shared map is changed in place, which is why updateSections builds its old
            // snapshot before running this.
            sectionItemsMapMutation(sectionItemsMap)
        }
    }

    private fun updateSections(sectionsMutation: () -> Unit) {
        // The old layout is rebuilt from the map and order before the mutation, because afterwards
        // that state is gone.
        val oldSections = toSections(sort(sectionItemsMap, sectionOrder))

        sectionsMutation()

        // items still holds the list from before the mutation at this point.
        val oldItems = items
        val newSectionsUnsorted = sort(sectionItemsMap, sectionOrder)
        val newSections = toSections(newSectionsUnsorted)
        val newItems = toItems(newSectionsUnsorted)

        val diffCallback = SectionDiffCallback(oldSections, oldItems, newSections, newItems, diffCallback)

        // Update the sections first, then notify the diff changes
        this.sections = newSections.associateBy { it.sectionId }
        // Both fields must hold the new data before dispatchUpdatesTo, because the notify calls it
        // makes can lead to binds that read items and sections.
        this.items = newItems
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    private fun sort(
        sectionItemsMap: Map<String, List<SectionItem>>,
        sectionOrder: List<String>,
    ): List<Map.Entry<String, List<SectionItem>>> =
        sectionItemsMap.entries.sortedBy {
            // IDs listed in sectionOrder sort by their first index. Unlisted IDs all share
            // Int.MAX_VALUE, and because sortedBy is stable and mutableMapOf keeps insertion
            // order, they stay in the order they were added, after every listed section.
            val sectionIndex = sectionOrder.indexOf(it.key).takeIf { i -> i != -1 } ?: Int.MAX_VALUE
            // ^ If the section ID isn't found, default to Int.MAX_VALUE
            sectionIndex
        }

    private fun toSections(sectionItems: List<Map.Entry<String, List<SectionItem>>>): List<Section> {
        var currIdx = 0
        // Each section starts where the previous one ended. Sizes 2, 0 and 3 give startIdx 0, 2
        // and 2, and the running index ends at 5.
        return sectionItems.fold(listOf()) { acc, e ->
            acc + Section(e.key, e.value, currIdx).also {
                currIdx += e.value.size
            }
        }
    }

    private fun toItems(sectionItems: List<Map.Entry<String, List<SectionItem>>>): List<SectionItem> {
        return mutableListOf<SectionItem>().apply {
            // Uses the same sorted entries as toSections, so each flat position lines up with its
            // section's startIdx.
            sectionItems.forEach { e -> addAll(e.value) }
        }
    }

    companion object {
        /**
         * These layout IDs double as view types. A Custom item using either layout would be given
         * a header or button holder.
         */
        @LayoutRes private val VIEW_TYPE_HEADER = R.layout.sectional_recycler_header
        @LayoutRes private val VIEW_TYPE_BUTTON = R.layout.sectional_recycler_button
    }
}
