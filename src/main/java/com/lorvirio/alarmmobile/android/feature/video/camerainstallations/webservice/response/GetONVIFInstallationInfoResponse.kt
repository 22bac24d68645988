package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response data class for the ONVIF installation info request.
 */
@JsonClass(generateAdapter = true)
data class GetONVIFInstallationInfoResponse(
    @Json(name = "HasAtLeastOneSvrSupportingONVIF") val hasAtLeastOneSvrSupportingONVIF: Boolean,
    @Json(name = "BestPracticesUrl") val bestPracticesUrl: String,
    @Json(name = "HasReachedMaximumCameraLimit") val hasReachedMaximumCameraLimit: Boolean
) : BaseResponse()
