/*
 * Holds one graph point; Moshi maps the JSON keys XValue and YValue to nullable strings.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolarDataPoint (
        @Json(name = "YValue") var yValue: String? = null,
        @Json(name = "XValue") var xValue: String? = null
        ) { }
