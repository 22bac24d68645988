package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class which is a POJO of the Report response JSON. Defaults to an empty response.
 */
@JsonClass(generateAdapter = true)
data class ReportResponse(
        @Json(name = "rsp")
        val rsp: String = ""
)
