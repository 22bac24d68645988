/*
 * Holds a web-service reply carrying an optional BluetoothId string, defaulting to null, plus the
 * shared fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBleDevicePasswordResponse(
    @Json(name = "BluetoothId")
    val bleDevicePassword: String? = null
) : BaseResponse()
