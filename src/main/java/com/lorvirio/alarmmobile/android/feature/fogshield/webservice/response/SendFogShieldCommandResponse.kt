package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

/**
 * Response to a FogShield command.
 */
@JsonClass(generateAdapter = true)
class SendFogShieldCommandResponse : BaseResponse()
