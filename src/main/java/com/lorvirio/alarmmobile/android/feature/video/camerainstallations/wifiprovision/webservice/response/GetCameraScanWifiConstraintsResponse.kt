/*
 * Holds the SSID formats a camera scan cannot use, read from UnsupportedSsidFormatList. A missing
 * list becomes empty, and the base response fields come along.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCameraScanWifiConstraintsResponse(
  @Json(name = "UnsupportedSsidFormatList")
  val unsupportedSsidFormatList: List<String> = emptyList()
) : BaseResponse()
