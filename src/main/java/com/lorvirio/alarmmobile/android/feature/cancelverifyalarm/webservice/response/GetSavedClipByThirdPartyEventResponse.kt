/*
 * Holds the reply to GetSavedClipByThirdPartyEvent: an optional saved clip read from the JSON key
 * SavedClipsHistoryItem, plus the success, error and token fields that come from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSavedClipByThirdPartyEventResponse(

        @Json(name = "SavedClipsHistoryItem")
        val savedClipsHistoryItem: SavedClipsHistoryItem? = null
): BaseResponse()
