/*
 * Holds a saved clip's URL, read from the ClipUrl key, and is empty when that key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSavedClipUrlResponse(
    @Json(name = "ClipUrl") val clipUrl: String = ""
) : BaseSavedClipResponse()
