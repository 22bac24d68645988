package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class which is a POJO of the Error response JSON. Defaults to an empty response.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
        @Json(name = "rsp")
        val rsp: String = ""
)
