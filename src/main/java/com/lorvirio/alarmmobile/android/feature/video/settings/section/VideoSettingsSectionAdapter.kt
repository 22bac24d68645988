/*
 * Turns a set of named sections, each a list of settings items, into one flat RecyclerView list.
 * Callers add, replace or remove a section's items or set the section order. Each change goes
 * through updateSections, which snapshots the old layout, applies the change, rebuilds the ordered
 * sections with their start positions, and dispatches a DiffUtil result. View types are layout
 * resource ids, so onCreateViewHolder inflates the view type directly and picks the matching
 * holder. After binding, every holder is told its index inside its section and that section's
 * size.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsBatteryStatusBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceDetailsCardBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceOverviewDeviceStatusCardBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceOverviewSignalStrengthCardBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceStatusCardBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDevicesItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemButtonBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemHeaderBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemHistoryBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemLinkBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSectionItemSimpleBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSignalStrengthCardBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsBatteryStatusViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsDeviceOverviewDeviceDetailsViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsDeviceOverviewDeviceStatusViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsDeviceOverviewSignalStrengthViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsDeviceStatusViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemCustomViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemDeviceViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemHeaderViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemHistoryViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemLinkViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemSimpleViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSectionItemViewHolder
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.VideoSettingsSignalStrengthViewHolder

class VideoSettingsSectionAdapter :
    RecyclerView.Adapter<VideoSettingsSectionItemViewHolder<*>>() {

    /**
     * Holds each section's items, keyed by section id. Every other list is rebuilt from it. Being
     * a linked map, it keeps insertion order, and sort relies on that to order sections the order
     * list does not name.
     */
    private val sectionItemsMap = linkedMapOf<String, List<VideoSettingsSectionItem>>()
    /**
     * May name ids that have no entry in sectionItemsMap. Such ids are ignored, because sort only
     * walks the map's entries.
     */
    private var sectionOrder: List<String> = emptyList()

    /**
     * Derived lookup by section id with each section's position range. It is rebuilt on every
     * update and is empty until the first one.
     */
    private var sections: Map<String, VideoSettingsSection> = emptyMap()
    /**
     * The flat list the adapter shows. It is replaced only in updateSections, together with
     * sections, so positions and section ranges always describe the same layout.
     */
    private var items: List<VideoSettingsSectionItem> = emptyList()

    /**
     * Each view type is a layout id, so the types cannot collide with one another and can be
     * passed straight to inflate.
     */
    companion object {
        private val VIEW_TYPE_HEADER = R.layout.video_settings_section_item_header
        private val VIEW_TYPE_LINK = R.layout.video_settings_section_item_link
        private val VIEW_TYPE_SIMPLE = R.layout.video_settings_section_item_simple
        private val VIEW_TYPE_BUTTON = R.layout.video_settings_section_item_button
        private val VIEW_TYPE_DEVICE = R.layout.video_settings_devices_item
        private val VIEW_TYPE_SIGNAL_STRENGTH = R.layout.video_settings_signal_strength_card
        private val VIEW_TYPE_DEVICE_STATUS = R.layout.video_settings_device_status_card
        private val VIEW_TYPE_BATTERY_STATUS = R.layout.video_settings_battery_status
        private val VIEW_TYPE_DEVICE_DETAILS = R.layout.video_settings_device_details_card
        private val VIEW_TYPE_DEVICE_OVERVIEW_DEVICE_STATUS = R.layout.video_settings_device_overview_device_status_card
        private val VIEW_TYPE_DEVICE_OVERVIEW_SIGNAL_STRENGTH = R.layout.video_settings_device_overview_signal_strength_card
        private val VIEW_TYPE_HISTORY = R.layout.video_settings_section_item_history
    }

    /**
     * A Custom item supplies its own layout id as its view type. That id must differ from the
     * built-in layouts, or onCreateViewHolder builds a built-in holder and the cast in
     * onBindViewHolder fails.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is VideoSettingsSectionItem.Header -> VIEW_TYPE_HEADER
        is VideoSettingsSectionItem.Link -> VIEW_TYPE_LINK
        is VideoSettingsSectionItem.Simple -> VIEW_TYPE_SIMPLE
        is VideoSettingsSectionItem.Button -> VIEW_TYPE_BUTTON
        is VideoSettingsSectionItem.Device -> VIEW_TYPE_DEVICE
        is VideoSettingsSectionItem.SignalStrength -> VIEW_TYPE_SIGNAL_STRENGTH
        is VideoSettingsSectionItem.DeviceStatus -> VIEW_TYPE_DEVICE_STATUS
        is VideoSettingsSectionItem.BatteryStatus -> VIEW_TYPE_BATTERY_STATUS
        is VideoSettingsSectionItem.DeviceDetails -> VIEW_TYPE_DEVICE_DETAILS
        is VideoSettingsSectionItem.DeviceOverviewDeviceStatus -> VIEW_TYPE_DEVICE_OVERVIEW_DEVICE_STATUS
        is VideoSettingsSectionItem.DeviceOverviewSignalStrength -> VIEW_TYPE_DEVICE_OVERVIEW_SIGNAL_STRENGTH
        is VideoSettingsSectionItem.History -> VIEW_TYPE_HISTORY
        is VideoSettingsSectionItem.Custom -> item.layoutResId
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoSettingsSectionItemViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Passing the parent gives the view its layout params. attachToRoot is false because
        // RecyclerView attaches the view itself.
        val view = inflater.inflate(viewType, parent, false)
        // Any view type that is not a built-in layout comes from a Custom item and gets the
        // generic holder wrapping the inflated view.
        return when (viewType) {
            VIEW_TYPE_HEADER -> VideoSettingsSectionItemHeaderViewHolder(
                VideoSettingsSectionItemHeaderBinding.bind(view)
            )

            VIEW_TYPE_LINK -> VideoSettingsSectionItemLinkViewHolder(
                VideoSettingsSectionItemLinkBinding.bind(view)
            )

            VIEW_TYPE_SIMPLE -> VideoSettingsSectionItemSimpleViewHolder(
                VideoSettingsSectionItemSimpleBinding.bind(view)
            )

            VIEW_TYPE_BUTTON -> VideoSettingsSectionItemButtonViewHolder(
                VideoSettingsSectionItemButtonBinding.bind(view)
            )

            VIEW_TYPE_DEVICE -> VideoSettingsSectionItemDeviceViewHolder(
                VideoSettingsDevicesItemBinding.bind(view)
            )

            VIEW_TYPE_SIGNAL_STRENGTH -> VideoSettingsSignalStrengthViewHolder(
                VideoSettingsSignalStrengthCardBinding.bind(view)
            )

            VIEW_TYPE_DEVICE_STATUS -> VideoSettingsDeviceStatusViewHolder(
                VideoSettingsDeviceStatusCardBinding.bind(view)
            )

            VIEW_TYPE_BATTERY_STATUS -> VideoSettingsBatteryStatusViewHolder(
                VideoSettingsBatteryStatusBinding.bind(view)
            )

            VIEW_TYPE_DEVICE_DETAILS -> VideoSettingsDeviceOverviewDeviceDetailsViewHolder(
                VideoSettingsDeviceDetailsCardBinding.bind(view)
            )

            VIEW_TYPE_DEVICE_OVERVIEW_DEVICE_STATUS -> VideoSettingsDeviceOverviewDeviceStatusViewHolder(
                VideoSettingsDeviceOverviewDeviceStatusCardBinding.bind(view)
            )

            VIEW_TYPE_DEVICE_OVERVIEW_SIGNAL_STRENGTH -> VideoSettingsDeviceOverviewSignalStrengthViewHolder(
                VideoSettingsDeviceOverviewSignalStrengthCardBinding.bind(view)
            )

            VIEW_TYPE_HISTORY -> VideoSettingsSectionItemHistoryViewHolder(
                VideoSettingsSectionItemHistoryBinding.bind(view)
            )

            else -> VideoSettingsSectionItemCustomViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: VideoSettingsSectionItemViewHolder<*>, position: Int) {
        // Each cast depends on getItemViewType and onCreateViewHolder pairing the same item class
        // with the same holder class.
        when (val item = getItem(position)) {
            is VideoSettingsSectionItem.Header -> (holder as VideoSettingsSectionItemHeaderViewHolder).bind(item)
            is VideoSettingsSectionItem.Link -> (holder as VideoSettingsSectionItemLinkViewHolder).bind(item)
            is VideoSettingsSectionItem.Simple -> (holder as VideoSettingsSectionItemSimpleViewHolder).bind(item)
            is VideoSettingsSectionItem.Button -> (holder as VideoSettingsSectionItemButtonViewHolder).bind(item)
            is VideoSettingsSectionItem.Device -> (holder as VideoSettingsSectionItemDeviceViewHolder).bind(item)
            is VideoSettingsSectionItem.SignalStrength -> (holder as VideoSettingsSignalStrengthViewHolder).bind(item)
            is VideoSettingsSectionItem.DeviceStatus -> (holder as VideoSettingsDeviceStatusViewHolder).bind(item)
            is VideoSettingsSectionItem.BatteryStatus -> (holder as VideoSettingsBatteryStatusViewHolder).bind(item)
            is VideoSettingsSectionItem.DeviceDetails -> (holder as VideoSettingsDeviceOverviewDeviceDetailsViewHolder).bind(item)
            is VideoSettingsSectionItem.DeviceOverviewDeviceStatus -> (holder as VideoSettingsDeviceOverviewDeviceStatusViewHolder).bind(item)
            is VideoSettingsSectionItem.DeviceOverviewSignalStrength -> (holder as VideoSettingsDeviceOverviewSignalStrengthViewHolder).bind(item)
            is VideoSettingsSectionItem.History -> (holder as VideoSettingsSectionItemHistoryViewHolder).bind(item)
            is VideoSettingsSectionItem.Custom -> (holder as VideoSettingsSectionItemCustomViewHolder).bind(item)
        }

        // Passes the position relative to the section, plus the section size. For example, a
        // section starting at 4 with 3 items, bound at position 5, gives (1, 3). This lets a
        // holder style the first and last cards of its section differently.
        findSectionForItemPosition(position)?.let { section ->
            holder.adjustCardOnBind(position - section.startIdx, section.items.size)
        }
    }

    override fun getItemCount(): Int = items.size

    private fun getItem(position: Int): VideoSettingsSectionItem {
        return items[position]
    }

    /**
     * Public read of the flat list by adapter position. It throws if the position is out of range.
     */
    fun getSectionItem(position: Int): VideoSettingsSectionItem {
        return getItem(position)
    }

    /**
     * Returns null for an unknown id, or before any update has run.
     */
    fun getSection(sectionId: String): VideoSettingsSection? {
        return sections[sectionId]
    }

    /**
     * Replaces an existing section's items. Otherwise it adds the section at the end of the map's
     * insertion order, which only matters if the order list does not name it.
     */
    fun updateSection(sectionId: String, items: List<VideoSettingsSectionItem>) {
        updateSectionItems { sOrdered ->
            sOrdered[sectionId] = items
        }
    }

    /**
     * Removing an unknown id changes nothing, but a diff is still computed and dispatched.
     */
    fun removeSection(sectionId: String) {
        updateSectionItems { sOrdered ->
            sOrdered.remove(sectionId)
        }
    }

    fun setSectionOrder(sectionIds: List<String>) {
        updateSectionOrder(sectionIds)
    }

    /**
     * Linear scan over the sections. It returns the first section whose inclusive range contains
     * the position, or null if none does.
     */
    fun findSectionForItemPosition(position: Int): VideoSettingsSection? {
        return sections.values.find { position in it.startIdx..it.endIdx }
    }

    private fun updateSectionOrder(newOrder: List<String>) {
        updateSections {
            sectionOrder = newOrder
        }
    }

    /**
     * The callback mutates sectionItemsMap directly, inside updateSections, so the old layout is
     * captured before the change.
     */
    private fun updateSectionItems(updateCallback: (MutableMap<String, List<VideoSettingsSectionItem>>) -> Unit) {
        updateSections {
            updateCallback(sectionItemsMap)
        }
    }

    /**
     * The order of steps is required here. The old sections must be built before the callback
     * runs, and the old items are the current list.
     */
    private fun updateSections(updateCallback: () -> Unit) {
        val oldSections = sort(sectionItemsMap, sectionOrder).toSections()

        updateCallback()

        // Sorted once and reused, so newSections and newItems describe exactly the same sequence.
        val newSectionsOrdered = sort(sectionItemsMap, sectionOrder)
        val newSections = newSectionsOrdered.toSections()
        val newItems = newSectionsOrdered.toItems()
        val diffCallback = VideoSettingsSectionDiffCallback(
            oldSections = oldSections,
            oldItems = items,
            newSections = newSections,
            newItems = newItems,
            itemCallback = VideoSettingsSectionItemCallback()
        )

        // Both fields are assigned before dispatching. The dispatched notifications make
        // RecyclerView call getItemCount and onBindViewHolder, which must already see the new
        // state.
        sections = newSections.associateBy { it.sectionId }
        items = newItems
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    // Sections missing from the order list are placed last.
    private fun sort(
        sections: Map<String, List<VideoSettingsSectionItem>>,
        order: List<String>
    ): List<Map.Entry<String, List<VideoSettingsSectionItem>>> {
        // sortedBy is stable, so sections that share a key keep their map insertion order. With
        // order ["b","a"] and map entries a, b, c, the keys are a→1, b→0 and c→MAX_VALUE, giving
        // b, a, c.
        return sections.entries.sortedBy {
            // indexOf returns the first match, so an id listed twice is placed at its first
            // position.
            order.indexOf(it.key).takeUnless { it == -1 } ?: Int.MAX_VALUE
        }
    }

    /**
     * Assigns consecutive position ranges in list order. These must match the concatenation in
     * toItems.
     */
    private fun List<Map.Entry<String, List<VideoSettingsSectionItem>>>.toSections(): List<VideoSettingsSection> {
        var sections = emptyList<VideoSettingsSection>()

        forEach {
            val id = it.key
            val items = it.value
            // Each section starts one past the previous section's endIdx. The first section starts
            // at 0.
            val startIdx = sections.lastOrNull()?.endIdx?.plus(1) ?: 0

            val section = VideoSettingsSection(
                sectionId = id,
                items = items,
                startIdx = startIdx
            )
            sections = sections + section
        }

        return sections
    }

    /**
     * Concatenates section items in sorted order, so flat positions line up with the startIdx
     * values that toSections computes from the same list.
     */
    private fun List<Map.Entry<String, List<VideoSettingsSectionItem>>>.toItems(): List<VideoSettingsSectionItem> {
        val out = mutableListOf<VideoSettingsSectionItem>()

        forEach {
            out.addAll(it.value)
        }

        return out
    }
}
