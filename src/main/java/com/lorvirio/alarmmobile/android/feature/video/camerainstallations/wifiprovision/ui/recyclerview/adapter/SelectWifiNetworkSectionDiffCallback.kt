package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSection
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem

/**
 * Assumes that internal items lists have correct diff callback implementation.
 */
class SelectWifiNetworkSectionDiffCallback(
    private val oldSections: List<SelectWifiNetworkSection>,
    private val oldItems: List<SelectWifiNetworkSectionItem>,
    private val newSections: List<SelectWifiNetworkSection>,
    private val newItems: List<SelectWifiNetworkSectionItem>,
    private val itemCallback: DiffUtil.ItemCallback<SelectWifiNetworkSectionItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldSections.sumOf {
            it.items.size
        }
    }

    override fun getNewListSize(): Int {
        return newSections.sumOf {
            it.items.size
        }
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        return itemCallback.areItemsTheSame(
            oldItems[oldItemPosition],
            newItems[newItemPosition],
        )
    }

    /**
     * Reports a change when an item gains or loses first or last place in its section. The adapter
     * then rebinds it so card and divider state from adjustCardOnBind and adjustDividerVisibility
     * is recomputed.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        // First, let's make sure the old and new positions exist within their respective sections.
        val oldSection = checkNotNull(findSectionForItemPosition(oldItemPosition, oldSections)) {
            "Could not find old section"
        }
        val newSection = checkNotNull(findSectionForItemPosition(newItemPosition, newSections)) {
            "Could not find new section"
        }

        // Then, let's check to see if positions have shifted across section boundaries.

        val wasFirstInSection = isFirstInSection(oldItemPosition, oldSection)
        val isFirstInSection = isFirstInSection(newItemPosition, newSection)
        val wasLastInSection = isLastInSection(oldItemPosition, oldSection)
        val isLastInSection = isLastInSection(newItemPosition, newSection)

        // If they were previously the first item in the section, but are no longer, return false.
        if (wasFirstInSection && !isFirstInSection) {
            return false
        }
        // If they were previously not the first item in the section, but now are, return false.
        if (!wasFirstInSection && isFirstInSection) {
            return false
        }
        // If they were previously the last item in the section, but are no longer, return false.
        if (wasLastInSection && !isLastInSection) {
            return false
        }
        // If they were previously not the last item in the section, but now are, return false.
        if (!wasLastInSection && isLastInSection) {
            return false
        }

        // Finally, if the item is now in the same position and belongs to the same section, compare the
        // contents.
        return itemCallback.areContentsTheSame(
            oldItems[oldItemPosition],
            newItems[newItemPosition],
        )
    }

    /**
     * DiffUtil asks only when contents differ. The adapter does not override the payload overload
     * of onBindViewHolder, so a full bind always follows.
     */
    override fun getChangePayload(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Any? {
        return itemCallback.getChangePayload(
            oldItems[oldItemPosition],
            newItems[newItemPosition],
        )
    }

    private fun findSectionForItemPosition(
        positionInAdapter: Int,
        sections: List<SelectWifiNetworkSection>,
    ): SelectWifiNetworkSection? {
        return sections.firstOrNull { section ->
            positionInAdapter >= section.startIdx && positionInAdapter <= section.endIdx
        }
    }

    private fun isFirstInSection(positionInAdapter: Int, section: SelectWifiNetworkSection): Boolean {
        return positionInAdapter == section.startIdx
    }

    private fun isLastInSection(positionInAdapter: Int, section: SelectWifiNetworkSection): Boolean {
        return positionInAdapter == section.endIdx
    }
}
