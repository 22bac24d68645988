/*
 * Moshi-parsed response base that adds a savedClipFound flag, read from the SavedClipFound key and
 * false when absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseSavedClipResponse : BaseCommandResponse() {
    @Json(name = "SavedClipFound")
    var savedClipFound = false
}
