package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SendCommandResponse(

  /** The request number of this message. */
  @Json(name = "rq")
  val requestNumber: Int = -1,

  /** The status of the request. */
  val status: String = "",

  /** A collection of response messages. */
  @Json(name = "rsp")
  val responseMessages: List<String> = emptyList(),

  /** A numeric constant representing the state of the user's token. */
  val tokenStatusEnum: Int? = null,

  /** A list of errors */
  @Json(name = "errorResponse")
  val errorResponses: List<ErrorResponse> = emptyList()
) : BaseResponse()
