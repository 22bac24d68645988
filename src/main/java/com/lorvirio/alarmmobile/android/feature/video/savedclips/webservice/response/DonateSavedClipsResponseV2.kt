/*
 * Moshi-generated response type that adds no fields to BaseSavedClipResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DonateSavedClipsResponseV2 : BaseSavedClipResponse()
