/*
 * An empty subclass of BaseResponse that inherits every field; the @JsonClass annotation tells
 * Moshi to use MobileStreamLogUploadResponseJsonAdapter for it.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class MobileStreamLogUploadResponse : BaseResponse()
