/*
 * Tells DiffUtil how a sectioned settings list changed, treating its sections as one flat list
 * indexed from zero. Identity, content and payload checks go to the supplied item callback,
 * applied to the flat item lists at the given positions. Content equality also looks up the
 * enclosing section of each position and reports a change when an item's first-or-last status
 * differs.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import androidx.recyclerview.widget.DiffUtil

/**
 * Each section's startIdx..endIdx range is expected to index that section's items within the
 * matching flat item list.
 */
class VideoSettingsSectionDiffCallback(
    private val oldSections: List<VideoSettingsSection>,
    private val oldItems: List<VideoSettingsSectionItem>,
    private val newSections: List<VideoSettingsSection>,
    private val newItems: List<VideoSettingsSectionItem>,
    private val itemCallback: DiffUtil.ItemCallback<VideoSettingsSectionItem>
) : DiffUtil.Callback() {
    /**
     * Sum of item counts over all sections; 0 when there are none.
     */
    override fun getOldListSize(): Int {
        return oldSections.fold(0) { acc, section -> acc + section.items.size }
    }

    override fun getNewListSize(): Int {
        return newSections.fold(0) { acc, section -> acc + section.items.size }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return itemCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
    }

    /**
     * An item is decorated differently depending on whether it is the first or last item of its section.
     * A change in that position therefore counts as a content change, so the item's View gets rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Throws when a position lies outside every section range.
        val oldSection = findSectionForItemPosition(oldItemPosition, oldSections)
            ?: throw IllegalStateException("Could not find old section")
        val newSection = findSectionForItemPosition(newItemPosition, newSections)
            ?: throw IllegalStateException("Could not find new section")

        val isOldItemFirstInSection = isFirstInSection(oldItemPosition, oldSection)
        val isNewItemFirstInSection = isFirstInSection(newItemPosition, newSection)

        val isOldItemLastInSection = isLastInSection(oldItemPosition, oldSection)
        val isNewItemLastInSection = isLastInSection(newItemPosition, newSection)

        // Example: old sections 0..2 and 3..4, new sections 0..3 and 4..4; item 2 was last in its
        // old section but is not last in the new one, so it is reported changed whatever the item
        // callback says.
        if (isOldItemFirstInSection && !isNewItemFirstInSection) return false
        if (!isOldItemFirstInSection && isNewItemFirstInSection) return false

        if (isOldItemLastInSection && !isNewItemLastInSection) return false
        if (!isOldItemLastInSection && isNewItemLastInSection) return false

        return itemCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return itemCallback.getChangePayload(oldItems[oldItemPosition], newItems[newItemPosition])
    }

    private fun findSectionForItemPosition(
        position: Int,
        sections: List<VideoSettingsSection>
    ): VideoSettingsSection? {
        // Both bounds are inclusive, and the first matching section wins.
        return sections.find { section -> (position <= section.endIdx) && (section.startIdx <= position) }
    }

    private fun isFirstInSection(
        position: Int,
        section: VideoSettingsSection,
    ): Boolean {
        return position == section.startIdx
    }

    private fun isLastInSection(
        position: Int,
        section: VideoSettingsSection
    ): Boolean {
        return position == section.endIdx
    }
}
