/*
 * Maps the playback properties reply: the single required field comes from the JSON key
 * "CameraPlaybackProperties" and the shared status fields come from BaseResponse.
 * shouldCacheResponse reports false for every instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.CameraPlaybackPropertiesDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCameraPlaybackPropertiesResponse(
        @Json(name = "CameraPlaybackProperties")
        val cameraPlaybackProperties: CameraPlaybackPropertiesDataModel
) : BaseResponse() {
    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
