/*
 * Shows a list built from named sections of items in a RecyclerView, where each section is added,
 * replaced or removed as a whole by its id. Callers hand a section's items to updateSection or
 * removeSection. updateSections then sorts the sections by a fixed id order, flattens them into
 * one list, records where each section starts, and dispatches a DiffUtil result so that only
 * changed rows are redrawn. The flat list and the section map are replaced together, and binding
 * reads both to find a row's place within its section for card and divider styling.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionIncompatibleListItemBinding
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemButtonBinding
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemHeaderBinding
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemInfoMessageBinding
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemInformationBinding
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionListItemBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSection
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder.SelectWifiNetworkButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder.SelectWifiNetworkSectionHeaderViewHolder
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder.SelectWifiNetworkSectionIncompatibleListItemViewHolder
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder.SelectWifiNetworkSectionInfoMessageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder.SelectWifiNetworkSectionInformationViewHolder
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder.SelectWifiNetworkSectionItemViewHolder
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder.SelectWifiNetworkSectionListItemViewHolder
import kotlin.collections.Map.Entry

class SelectWifiNetworkSectionAdapter : RecyclerView.Adapter<SelectWifiNetworkSectionItemViewHolder<*>>() {

    /**
     * Source of truth mapping section id to items; its insertion order does not set display order,
     * sort does.
     */
    private val sectionItemsMap = LinkedHashMap<String, List<SelectWifiNetworkSectionItem>>()

    /**
     * Rebuilt from the sorted map on every update, so its start indexes always match the rows in
     * items.
     */
    private var sections = emptyMap<String, SelectWifiNetworkSection>()

    /**
     * Rows of all sections in sorted order; an adapter position indexes straight into this list.
     */
    private var items = emptyList<SelectWifiNetworkSectionItem>()

    /**
     * Display order of known section ids; an id missing from this list sorts after all of them.
     */
    private val sectionOrder = listOf(
        "SECTION_INFORMATION",
        "SECTION_STORED_WIFI_NETWORKS",
        "SECTION_SCAN_WIFI_NETWORKS",
        "SECTION_INCOMPATIBLE_WIFI_NETWORKS",
        "SECTION_MANUAL_SCREEN_BUTTON",
    )

    /**
     * View types are layout resource ids. Because the when is returned as a value, the compiler
     * requires a branch for every item subtype, so a new subtype also needs a holder here and a
     * branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is SelectWifiNetworkSectionItem.Header -> VIEW_TYPE_HEADER
            is SelectWifiNetworkSectionItem.Button -> VIEW_TYPE_BUTTON
            is SelectWifiNetworkSectionItem.WifiNetworkItem -> VIEW_TYPE_WIFI_NETWORK_ITEM
            is SelectWifiNetworkSectionItem.Information -> VIEW_TYPE_INFORMATION
            is SelectWifiNetworkSectionItem.InlineAlert -> VIEW_TYPE_INFO_MESSAGE
            is SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem -> VIEW_TYPE_INCOMPATIBLE_WIFI_NETWORK_ITEM
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SelectWifiNetworkSectionItemViewHolder<*> {
        // viewType is itself a layout id, so it is inflated directly; attachToRoot is false
        // because RecyclerView attaches the view itself.
        val item = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Each branch must build the holder that onBindViewHolder casts to for the same item type,
        // or binding throws ClassCastException.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = SelectWifiNetworkSectionItemHeaderBinding.bind(item)
                SelectWifiNetworkSectionHeaderViewHolder(binding)
            }

            VIEW_TYPE_BUTTON -> {
                val binding = SelectWifiNetworkSectionItemButtonBinding.bind(item)
                SelectWifiNetworkButtonViewHolder(binding)
            }

            VIEW_TYPE_WIFI_NETWORK_ITEM -> {
                val binding = SelectWifiNetworkSectionListItemBinding.bind(item)
                SelectWifiNetworkSectionListItemViewHolder(binding)
            }

            VIEW_TYPE_INFORMATION -> {
                val binding = SelectWifiNetworkSectionItemInformationBinding.bind(item)
                SelectWifiNetworkSectionInformationViewHolder(binding)
            }

            VIEW_TYPE_INFO_MESSAGE -> {
                val binding = SelectWifiNetworkSectionItemInfoMessageBinding.bind(item)
                SelectWifiNetworkSectionInfoMessageViewHolder(binding)
            }

            VIEW_TYPE_INCOMPATIBLE_WIFI_NETWORK_ITEM -> {
                val binding = SelectWifiNetworkSectionIncompatibleListItemBinding.bind(item)
                SelectWifiNetworkSectionIncompatibleListItemViewHolder(binding)
            }

            else -> {
                val binding = SelectWifiNetworkSectionListItemBinding.bind(item)
                SelectWifiNetworkSectionListItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: SelectWifiNetworkSectionItemViewHolder<*>,
        position: Int,
    ) {
        // The casts succeed only because getItemViewType and onCreateViewHolder pair this holder
        // type with this item type.
        when (val item = getItem(position)) {
            is SelectWifiNetworkSectionItem.Header -> {
                (holder as SelectWifiNetworkSectionHeaderViewHolder).bind(item)
            }

            is SelectWifiNetworkSectionItem.Button -> {
                (holder as SelectWifiNetworkButtonViewHolder).bind(item)
            }

            is SelectWifiNetworkSectionItem.WifiNetworkItem -> {
                (holder as SelectWifiNetworkSectionListItemViewHolder).bind(item)
            }

            is SelectWifiNetworkSectionItem.Information -> {
                (holder as SelectWifiNetworkSectionInformationViewHolder).bind(item)
            }

            is SelectWifiNetworkSectionItem.InlineAlert -> {
                (holder as SelectWifiNetworkSectionInfoMessageViewHolder).bind(item)
            }

            is SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem -> {
                (holder as SelectWifiNetworkSectionIncompatibleListItemViewHolder).bind(item)
            }
        }

        // Everything else is common. Let's do it here.
        findSectionForItemPosition(position)?.let { section ->
            val itemIdx = position - section.startIdx
            // Example: if a section with 3 items has startIdx 2, position 3 gives itemIdx 1 of 3,
            // a middle row.
            val numItemsInSection = section.items.size
            // Runs for every holder type after its typed bind. This position-based styling is why
            // the diff callback treats a row as changed when it moves to or from a section edge;
            // only the two list-item holder types also adjust dividers.
            holder.adjustCardOnBind(itemIdx, numItemsInSection)
            (holder as? SelectWifiNetworkSectionListItemViewHolder)?.adjustDividerVisibility(
                itemIdx,
                numItemsInSection,
            )
            (holder as? SelectWifiNetworkSectionIncompatibleListItemViewHolder)?.adjustDividerVisibility(
                itemIdx,
                numItemsInSection,
            )
        }
    }

    override fun getItemCount(): Int {
        // Must agree with the diff callback's list size, which sums the item counts of all
        // sections.
        return items.size
    }

    private fun getItem(position: Int): SelectWifiNetworkSectionItem {
        // Positions come from RecyclerView and stay below getItemCount, so the index is within
        // items.
        return items[position]
    }

    /**
     * Adds the section if the id is new, otherwise replaces all its items; a diff is dispatched in
     * either case.
     */
    fun updateSection(
        sectionId: String,
        items: List<SelectWifiNetworkSectionItem>,
    ) {
        updateSectionItems { map ->
            map[sectionId] = items
        }
    }

    /**
     * Removing an absent id leaves the map unchanged, but a diff still runs and finds no changes.
     */
    fun removeSection(sectionId: String) {
        updateSectionItems { map ->
            map.remove(sectionId)
        }
    }

    /**
     * Returns null when the position lies in no section's range, in which case onBindViewHolder
     * skips the shared styling.
     */
    fun findSectionForItemPosition(positionInAdapter: Int): SelectWifiNetworkSection? {
        return sections.values.firstOrNull { section ->
            positionInAdapter >= section.startIdx && positionInAdapter <= section.endIdx
        }
    }

    /**
     * Hands the updater the backing map so that every change goes through updateSections and its
     * diff.
     */
    private fun updateSectionItems(updater: (MutableMap<String, List<SelectWifiNetworkSectionItem>>) -> Unit) {
        updateSections {
            updater(sectionItemsMap)
        }
    }

    private fun updateSections(updater: () -> Unit) {
        // Old sections must be computed before the updater runs, because afterwards the map holds
        // only the new state; they are rebuilt from the map with the same sort so both sides are
        // positioned alike.
        val oldSections = sort(sectionItemsMap, sectionOrder).toSections()

        updater()

        val newSorted = sort(sectionItemsMap, sectionOrder)
        val newSections = newSorted.toSections()
        val newItems = newSorted.toItems()

        // oldItems is the current items field, read here before it is replaced below.
        val diffCallback = SelectWifiNetworkSectionDiffCallback(
            oldSections = oldSections,
            oldItems = items,
            newSections = newSections,
            newItems = newItems,
            itemCallback = SelectWifiNetworkSectionItemCallback(),
        )

        // Both fields are swapped before dispatchUpdatesTo, because the notify calls it makes can
        // lead RecyclerView to query counts and bind rows, which must see the new data.
        sections = newSections.associateBy { it.sectionId }
        items = newItems
        // calculateDiff compares the lists synchronously on the calling thread before any
        // notification is sent.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    private fun sort(
        unsortedMap: Map<String, List<SelectWifiNetworkSectionItem>>,
        sectionOrder: List<String>,
    ): List<Entry<String, List<SelectWifiNetworkSectionItem>>> {
        // Example: keys SECTION_SCAN_WIFI_NETWORKS, SECTION_INFORMATION and OTHER rank 2, 0 and
        // Int.MAX_VALUE, giving INFORMATION, SCAN, OTHER. sortedBy is stable, so several unknown
        // ids keep the map's insertion order.
        return unsortedMap.entries.sortedBy { entry ->
            sectionOrder.indexOf(entry.key).takeIf { it != -1 } ?: Int.MAX_VALUE
        }
    }

    private fun List<Entry<String, List<SelectWifiNetworkSectionItem>>>.toSections(): List<SelectWifiNetworkSection> {
        val sections = mutableListOf<SelectWifiNetworkSection>()
        // The first section starts at 0 and each later one starts one past the previous section's
        // endIdx, in the same order that toItems concatenates rows.
        forEach { (sectionId, items) ->
            // Start idx is end idx of last section + 1.
            val startIdx = sections.lastOrNull()?.let { lastSection ->
                lastSection.endIdx + 1
            } ?: 0
            sections.add(
                SelectWifiNetworkSection(
                    sectionId = sectionId,
                    items = items,
                    startIdx = startIdx,
                ),
            )
        }
        return sections
    }

    private fun List<Entry<String, List<SelectWifiNetworkSectionItem>>>.toItems(): List<SelectWifiNetworkSectionItem> {
        // Concatenates in the same sorted order as toSections, so each section's startIdx is the
        // index of its first row here.
        return flatMap { (_, items) ->
            items
        }
    }

    companion object {
        /**
         * Distinct layout ids serve as view types, letting onCreateViewHolder inflate without a
         * separate lookup.
         */
        private val VIEW_TYPE_HEADER = R.layout.select_wifi_network_section_item_header
        private val VIEW_TYPE_BUTTON = R.layout.select_wifi_network_section_item_button
        private val VIEW_TYPE_WIFI_NETWORK_ITEM = R.layout.select_wifi_network_section_list_item
        private val VIEW_TYPE_INFORMATION = R.layout.select_wifi_network_section_item_information
        private val VIEW_TYPE_INFO_MESSAGE = R.layout.select_wifi_network_section_item_info_message
        private val VIEW_TYPE_INCOMPATIBLE_WIFI_NETWORK_ITEM =
            R.layout.select_wifi_network_section_incompatible_list_item
    }
}
