/*
 * Reply to the pause-all call that maps the JSON keys StatusMessage and ShowStatus to two non-null
 * properties on top of BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PauseAllVideoAnalyticsRulesResponse(
    @Json(name = "StatusMessage") val statusMessage: String,
    @Json(name = "ShowStatus") val showStatus: Boolean
): BaseResponse()
