/*
 * Wraps an optional SavedClipsHistoryItem, read from the JSON key of the same name, on top of the
 * status and login fields that BaseResponse already holds.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The null default lets the key be missing from the JSON, and in that case the adapter leaves the
 * item at this default.
 */
@JsonClass(generateAdapter = true)
data class GetSavedClipByOVReadyEventResponse(
    @Json(name = "SavedClipsHistoryItem") val savedClipsHistoryItem: SavedClipsHistoryItem? = null
): BaseResponse()
