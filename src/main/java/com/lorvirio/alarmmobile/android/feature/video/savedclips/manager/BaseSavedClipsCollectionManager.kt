/*
 * Keeps a replaceable list of saved clips and a separate list of clip ids chosen for donation, and
 * passes those ids through an Android Bundle under the "DONATE_CLIP_IDS" key. createDonationBundle
 * writes the current ids. When a bundle comes back, handleDonationBundle marks each matching alarm
 * saved clip as donated, and subclasses can override it to apply the same ids to other lists
 * through updateDonationProperty.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.manager

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem

open class BaseSavedClipsCollectionManager {

    protected val savedClips = ArrayList<SavedClip>()
    private val donateSelectedClipIds = ArrayList<String>()

    fun updateSavedClipsList(updatedSavedClipsList: List<SavedClip>) {
        savedClips.clear()
        savedClips.addAll(updatedSavedClipsList)
    }

    fun getDonateClipIdsAsLongArray(): List<Long> {
        // Ids that do not parse as a Long are dropped, so "12", "x", "7" gives 12 and 7.
        return donateSelectedClipIds.mapNotNull {
            it.toLongOrNull()
        }
    }

    /**
     * Returns the internal list rather than a copy, so changes made by the caller change the
     * donation selection.
     */
    fun getDonateClipIds(): ArrayList<String> = donateSelectedClipIds

    fun updateDonationClipIds(donateClipIds: ArrayList<String>?) {
        this.donateSelectedClipIds.clear()
        // A null argument leaves the selection empty.
        donateClipIds?.let {
            this.donateSelectedClipIds.addAll(it)
        }
    }

    fun getDonationClipCount(): Int = donateSelectedClipIds.size

    fun createDonationBundle(): Bundle {
        val bundle = Bundle()
        bundle.putStringArrayList("DONATE_CLIP_IDS", donateSelectedClipIds)
        return bundle
    }

    fun isEmptyDonateBundle(bundle: Bundle?): Boolean {
        return bundle?.getStringArrayList("DONATE_CLIP_IDS")
            .isNullOrEmpty()
    }

    open fun handleDonationBundle(bundle: Bundle?) {
        updateDonationProperty(bundle, savedClips)
    }

    protected fun updateDonationProperty(bundle: Bundle?, clipsToUpdate: List<SavedClip>) {
        val donatedClipIds =
            bundle?.getStringArrayList("DONATE_CLIP_IDS")

        // Ids with no matching alarm saved clip are skipped, and only the first match for each id
        // is marked.
        donatedClipIds?.forEach { donatedId ->
            val donatedClipItem =
                clipsToUpdate.firstOrNull { it.eventIdString == donatedId && it.isAlarmSavedClip() }
            (donatedClipItem as SavedClipsHistoryItem?)?.setIsDonated(true)
        }
    }

    companion object
}
