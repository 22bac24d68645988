/*
 * Response type for the saved-clips history call, carrying the history item list under the
 * "SavedClipsHistoryItems" JSON key.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSavedClipsHistoryResponseNotCached(@Json(name = "SavedClipsHistoryItems") override val savedClipsHistoryItems: List<SavedClipsHistoryItem>) :
    GetSavedClipsHistoryResponse(savedClipsHistoryItems) {

    /**
     * Always returns false, so any code that consults this flag on the parent type gets false for
     * this variant.
     */
    override fun shouldCacheResponse() = false
}
