/*
 * Pairs an AlertInfo with a PanelStatus for Moshi, using a fresh default instance for either one
 * when it is absent.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SevereWeatherAlertData(
        @Json(name = "alertInfo")
        var alertInfo: AlertInfo = AlertInfo(),
        @Json(name = "panelStatus")
        var panelStatus: PanelStatus = PanelStatus()
)
