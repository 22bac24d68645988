/*
 * Holds one day's step count; missing keys fall back to "", "" and -1.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepsHistoryItem(
    @Json(name = "StepsDate")
    val stepsDateString: String = "",

    @Json(name = "WeekDay")
    val weekDay: String = "",

    @Json(name = "NoOfSteps")
    val steps: Int = -1
)
