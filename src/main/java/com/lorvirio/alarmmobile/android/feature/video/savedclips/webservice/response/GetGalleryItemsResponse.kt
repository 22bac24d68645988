package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Gallery response holding the saved clip history items and the snapshot items.
 *
 * @param savedClipsHistoryItems the saved clip history items
 * @param snapshotItems the snapshot items
 */
@JsonClass(generateAdapter = true)
data class GetGalleryItemsResponse(
        @Json(name = "SavedClipsHistoryItems")
        val savedClipsHistoryItems: List<SavedClipsHistoryItem>,
        @Json(name = "SnapshotItems")
        val snapshotItems: List<SnapshotItem>
) : BaseResponse()
