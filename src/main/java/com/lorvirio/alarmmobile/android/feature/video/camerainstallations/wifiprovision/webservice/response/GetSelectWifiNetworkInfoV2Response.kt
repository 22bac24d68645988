/*
 * Holds the response for choosing a Wi-Fi network: stored credentials plus a list of unsupported
 * SSID formats. Each list defaults to empty when its key is absent, and Moshi generates the JSON
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSelectWifiNetworkInfoV2Response(
	@Json(name = "StoredWifiCredentials") val storedWifiCredentials: List<StoredWifiCredentials> = emptyList(),
	@Json(name = "UnsupportedSsidFormatList") val unsupportedSsidFormatList: List<String> = emptyList()
) : BaseResponse()
