package com.lorvirio.alarmmobile.geoservices.request

import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/**
 * Base class for BaseGeoFenceRequest
 * Adds DeviceUid, Haiku, and optional Password to POST data
 *
 * @param T Geo Fence Response
 **/
abstract class BaseGeoFenceRequest<T : BaseGeoFenceResponse> internal constructor(
		deviceUid: String,
		haiku: String,
		password: String?
) : BaseActionRequest<T>() {

	init {
		setPostData("DeviceUid", deviceUid)
		setPostData("Haiku", haiku)

		// The password is sent only when it is non-null and non-empty; otherwise the key is left
		// out.
		if (password?.isNotEmpty() == true) {
			setPostData("Password", password)
		}
	}

	override fun shouldCheckOffSite(response: T) = false
}
