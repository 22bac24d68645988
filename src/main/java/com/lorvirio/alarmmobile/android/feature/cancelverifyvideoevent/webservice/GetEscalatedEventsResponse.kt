package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

import java.util.Date

/**
 * Every field has a default, so a missing key gives "" or an empty list.
 */
@JsonClass(generateAdapter = true)
data class GetEscalatedEventsResponse(
        val id: String = "",
        val events: List<EscalatedEvent> = arrayListOf(),
        val incidentStartDateUtc: String = "",
        var incidentEndDateUtc: String = ""
) : BaseResponse() {

    /**
     * The date is parsed again from incidentEndDateUtc on every read, so reassigning that var
     * changes the result. An empty one (a finished incident) reads as long past.
     */
    val endDateUtc: Date
        get() = BaseDateUtils.parseGmtXmlDate(incidentEndDateUtc) ?: Date(0)
}
