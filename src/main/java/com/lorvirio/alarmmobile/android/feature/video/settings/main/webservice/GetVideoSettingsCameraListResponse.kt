/*
 * Holds the parsed camera list reply. The CameraList array maps to cameras, which is empty when
 * the key is absent. The other reply fields are inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDeviceItemDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetVideoSettingsCameraListResponse(
    @Json(name = "CameraList")
    var cameras: List<VideoSettingsDeviceItemDataModel> = emptyList(),
) : BaseResponse()
