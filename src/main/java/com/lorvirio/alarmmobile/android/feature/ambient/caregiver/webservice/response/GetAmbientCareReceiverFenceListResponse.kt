/*
 * Fence-list response with fences read from the "fences" key and defaulting to an empty list;
 * careReceiverId starts at -1.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetAmbientCareReceiverFenceListResponse : BaseResponse() {

	var careReceiverId: Int = -1

	@Json(name = "fences")
	var fences: List<AmbientFenceInfo> = emptyList()
}
