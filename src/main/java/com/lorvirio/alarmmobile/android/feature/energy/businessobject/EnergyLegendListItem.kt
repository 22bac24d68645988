package com.lorvirio.alarmmobile.android.feature.energy.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a single legend item in the list passed from the server.
 */
@JsonClass(generateAdapter = true)
data class EnergyLegendListItem(
    @Json(name = "ID")
    val meterId: Int = 0,
    @Json(name = "StartDate")
    val startTime: String? = null,
    @Json(name = "EndDate")
    val stopTime: String? = null,
    @Json(name = "LegendText")
    val text: String? = null,
    @Json(name = "Color")
    val color: String? = null,
) {
    /**
     * Returns the legend text, or an empty string when absent, so this never yields null.
     */
    override fun toString(): String {
        return text ?: ""
    }
}
