/*
 * Holds the device-name validation info read from the DeviceNameValidationRegExInfo key, together
 * with BaseResponse's fields; if the key is missing, the adapter built from @JsonClass uses a
 * no-argument DeviceNameValidationRegExInfo.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceNameValidationRegExInfo
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceNameValidationRegExInfoResponse(
    @Json(name = "DeviceNameValidationRegExInfo")
    val regExInfo: DeviceNameValidationRegExInfo = DeviceNameValidationRegExInfo()
) : BaseResponse()
