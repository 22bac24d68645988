/*
 * Adds no fields to BaseResponse, and Moshi generates the JSON adapter for it.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteGalleryItemsResponse : BaseResponse()
