/*
 * Holds the parsed result of the stream properties call, decoded by Moshi through the @JsonClass
 * annotation.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.OpenEyeStreamPropertiesDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOpenEyeStreamPropertiesV2Response(
  @Json(name = KEY_OPEN_EYE_STREAM_PROPERTIES) val openEyeStreamProperties: OpenEyeStreamPropertiesDataModel
) : BaseResponse() {

  /**
   * Returning false opts this response out of the caching that BaseResponse controls.
   */
  override fun shouldCacheResponse(): Boolean {
    return false
  }

  companion object {

    private const val KEY_OPEN_EYE_STREAM_PROPERTIES = "OespStreamEndpoint"
  }
}
