/*
 * Contract for repositories that fetch saved clips or gallery items for a SavedClipsFilter, with
 * cameraId defaulting to null. Results come back through each implementation's listener, not as a
 * return value.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepository
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter

interface BaseSavedClipsVideoRepository : BaseVideoRepository {
    /**
     * Gets saved clips by using a filters.
     */
    fun getSavedClips(savedClipsFilter: SavedClipsFilter, cameraId: String? = null)

    /**
     * Gets Gallery Items.
     */
    fun getGalleryItems(savedClipsFilter: SavedClipsFilter, cameraId: String? = null)
}
