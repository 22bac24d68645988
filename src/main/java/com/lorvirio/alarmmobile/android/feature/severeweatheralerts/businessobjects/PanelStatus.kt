package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The status of the panel.
 */
@JsonClass(generateAdapter = true)
data class PanelStatus(
        @Json(name = "CanSilence")
        var canBeSilenced: Boolean = false,
        @Json(name = "AlertsEnabled")
        var alertsEnabled: Boolean = false,
        @Json(name = "AlertsPausedUntil")
        var alertsPausedOrSilencedUntil: String = ""
)
