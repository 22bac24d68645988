/*
 * Holds the RTSP reply with one required field read from the RtspStreamProperties key. @JsonClass
 * asks Moshi for a dedicated adapter for this class.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.RtspStreamPropertiesDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRtspStreamPropertiesResponse(
    @Json(name = "RtspStreamProperties")
    val rtspStreamProperties: RtspStreamPropertiesDataModel
) : BaseResponse() {
    /**
     * Replies of this type are never cached.
     */
    override fun shouldCacheResponse(): Boolean = false
}
