/*
 * Models a stored Wi-Fi credentials response: a list read from the JSON key StoredWifiCredentials,
 * which is empty when the key is absent, on top of the fields BaseResponse carries.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCameraStoredWifiCredentialsResponse(
    @Json(name = "StoredWifiCredentials")
    val storedWifiCredentials: List<StoredWifiCredentials> = emptyList()
) : BaseResponse()
