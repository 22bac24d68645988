/*
 * A response carrying the care-receiver permission settings and the caregiver list. Moshi reads
 * the permissions under the capitalized key AmbientCareReceiverPermissions but reads careGivers
 * under a lower-camel key. When missing, these default to a freshly constructed permissions object
 * and an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetAmbientCareReceivingSettingsResponse : BaseResponse() {
	@Json(name = "AmbientCareReceiverPermissions")
	var ambientCareReceiverPermissions: AmbientCareReceiverPermissions = AmbientCareReceiverPermissions()

	@Json(name = "careGivers")
	var careGivers: List<AmbientCareGiverItem> = emptyList()
}
