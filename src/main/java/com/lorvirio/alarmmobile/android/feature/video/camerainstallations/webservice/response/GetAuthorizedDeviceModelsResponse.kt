/*
 * Holds a web-service reply whose Models array becomes a required device model list, alongside the
 * shared fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAuthorizedDeviceModelsResponse(

    @Json(name = "Models")
    val deviceModelList: List<DeviceModel>

) : BaseResponse()
