/*
 * Data that Moshi decodes from the AI coordinator's JSON, mapping short keys such as "rq" and
 * "msg" to named properties, with separate lists for knowledge-base, command and error replies
 * plus one report. Every property has a default, so a missing key gives -1, an empty string, an
 * empty list or a new ReportResponse instead of failing.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.KbResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ReportResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.CommandResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiCoordinatorResponse(
    @Json(name = "rq") val requestNumber: Int = -1,
    @Json(name = "msg") val originalMessage: String = "",
    @Json(name = "status") val status: String = "",
    @Json(name = "kbResponse") val kbResponses: List<KbResponse> = emptyList(),
    @Json(name = "commandResponse") val commandResponses: List<CommandResponse<*>> = emptyList(),
    @Json(name = "reportResponse") val reportResponse: ReportResponse = ReportResponse(),
    @Json(name = "errorResponse") val errorResponses: List<ErrorResponse> = emptyList()
) : BaseResponse()
