/*
 * Declares a BaseResponse subtype with no fields of its own, read through a dedicated JsonClass
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartSirenResponse: BaseResponse()
