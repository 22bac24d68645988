package com.lorvirio.alarmmobile.android.feature.video.savedclips.manager

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.core.util.BaseLogger

class SavedClipsPlayerCollectionManager : BaseSavedClipsCollectionManager() {

    private val selectedSavedClips = ArrayList<SavedClip>()

    // Event Ids for saved clip selection
    val selectedClipIds = ArrayList<String>()

    /**
     * Keeps at most one nest clip selected: the currently selected one is taken out of all three
     * lists before the new clip is appended.
     */
    fun forceAddNestClip(nestClip: SavedClip) {
        getSelectedNestClip()?.let {
            savedClips.remove(it)
            selectedSavedClips.remove(it)
            selectedClipIds.remove(it.eventIdString)
        }
        savedClips.add(nestClip)
        selectedSavedClips.add(nestClip)
        selectedClipIds.add(nestClip.eventIdString)
    }

    fun getSelectedNestClip() = selectedSavedClips.firstOrNull { it.isNestSavedClip() }

    /**
     * Replaces the internal saved clips list and then
     * selects the clips whose event ids are in the given list.
     */
    fun updateSavedClipsList(
        updatedSavedClipsList: List<SavedClip>,
        selectedClips: ArrayList<String>?
    ) {
        // The list must be replaced first, because the selection is resolved against savedClips.
        updateSavedClipsList(updatedSavedClipsList)
        updateSavedClipSelection(selectedClips)
    }

    fun updateSavedClipSelection(selectedClips: ArrayList<String>?) {
        selectedClipIds.clear()
        selectedSavedClips.clear()

        // selectedClipIds keeps the given order and may hold ids with no matching clip, while
        // selectedSavedClips holds only matching clips sorted by date, so an index can point to
        // different clips in the two lists.
        selectedClips?.let { clips ->
            selectedClipIds.addAll(clips)
            selectedSavedClips.addAll(
                savedClips
                    .filter { clips.contains(it.eventIdString) }
                    .sortedBy { it.dateParsed }
            )
        }
    }

    /**
     * Reads selectedClipIds, not selectedSavedClips; only a non-numeric id gives -1, and an index
     * out of range still throws.
     */
    fun getCurrentSelectedSavedClipId(currentIndex: Int): Long {
        return try {
            selectedClipIds[currentIndex].toLong()
        } catch (exception: NumberFormatException) {
            -1L
        }
    }

    fun getSelectedSavedClipsCount() = selectedSavedClips.size

    /**
     * Checks the ids, not the resolved clips, so this can be true while
     * getSelectedSavedClipsCount() is 0.
     */
    fun hasSelectedSavedClips() = selectedClipIds.isNotEmpty()

    /**
     * Attempts to retrieve the selected saved clip matching the given eventId.
     *
     *
     * Note that this function CAN return `null`. It will do so
     * if there is no clip with a matching eventId in our selected clip collection.
     *
     * @param eventId An eventId which uniquely identifies a Saved Clip
     * @return An [SavedClip], or null if there was not a matching saved clip.
     */
    fun getSelectedSavedClipById(eventId: String): SavedClip? {
        return selectedSavedClips.firstOrNull { it.eventIdString == eventId }
    }

    /**
     * Attempts to retrieve the saved clip at the given index.
     *
     *
     * Note that this function CAN return `null`. It will do so
     * if the given index extends past the end of our saved clip collection.
     *
     * @param currentIndex An index in our saved clip list.
     * @return An [SavedClip], or null if there was not a saved clip at the given index.
     */
    fun getCurrentSelectedSavedClip(currentIndex: Int): SavedClip? {
        // With an empty list, any index of 0 or more is caught by the first branch.
        return when {
            selectedSavedClips.size <= currentIndex -> {
                BaseLogger.w("Fewer event ids than the current index. num_of_event_ids=" + selectedSavedClips.size + ", current_index=" + currentIndex)
                null
            }
            selectedSavedClips.isEmpty() -> {
                BaseLogger.w("Can't find current saved clip.")
                null
            }
            else -> selectedSavedClips[currentIndex]
        }
    }

    fun deleteSelectedSavedClip(clipIdToDelete: Long) {
        getSelectedSavedClipById(clipIdToDelete.toString())?.let {
            selectedSavedClips.remove(it)
            selectedClipIds.remove(it.eventIdString)
        }
    }

    /**
     * Marks donated clips in both the full list and the selection list.
     */
    override fun handleDonationBundle(bundle: Bundle?) {
        super.handleDonationBundle(bundle)
        updateDonationProperty(bundle, selectedSavedClips)
    }

    /**
     * updateDonationClipIds copies the ids, so later selection changes do not alter the donation
     * list.
     */
    fun resetDonationClipIdsToInitialSelection() {
        updateDonationClipIds(selectedClipIds)
    }
}
