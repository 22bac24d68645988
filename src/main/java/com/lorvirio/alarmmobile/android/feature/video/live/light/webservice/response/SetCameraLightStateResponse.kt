/*
 * Represents the reply to setting a camera light's state, carrying only the shared base response
 * fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetCameraLightStateResponse : BaseResponse()
