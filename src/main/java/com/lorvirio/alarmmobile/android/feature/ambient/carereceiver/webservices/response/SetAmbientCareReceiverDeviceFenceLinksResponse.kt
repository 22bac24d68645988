package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Json response model for SetAmbientCareReceiverDeviceFenceLinks
 */
@JsonClass(generateAdapter = true)
public class SetAmbientCareReceiverDeviceFenceLinksResponse : BaseResponse() {

	/** How many fences were affected by this operation */
	@Json(name = "affectedFences")
	public var affectedFences: Int = 0
}
