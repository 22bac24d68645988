/*
 * Response to a panel silence request, adding an alerts-enabled flag and two time values kept as
 * raw strings to the shared BaseResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SilencePanelResponse : BaseResponse() {
    @Json(name = "AlertsEnabled")
    var alertsEnabled: Boolean = false

    @Json(name = "SnoozedUntil")
    var snoozedUntil: String = String()

    @Json(name = "AlertSilencedUntil")
    var alertSilencedUntil: String = String()
}
