package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

/**
 * JSON without statusMessage fails to parse, while a missing status reads as false.
 */
@JsonClass(generateAdapter = true)
class TwilioTerminateCallResponse(
  val status: Boolean = false /*Status of the call*/,
  val statusMessage: String /*Status message from the call*/
) : BaseResponse()
