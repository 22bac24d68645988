/*
 * Holds the id read from the PrimaryAssociatedVideoDeviceId JSON field, which becomes 0 when the
 * field is absent, next to the common fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPrimaryAssociatedVideoDeviceIdResponse(
        @Json(name = "PrimaryAssociatedVideoDeviceId") val primaryAssociatedVideoDeviceId: Int = 0
) : BaseResponse()
