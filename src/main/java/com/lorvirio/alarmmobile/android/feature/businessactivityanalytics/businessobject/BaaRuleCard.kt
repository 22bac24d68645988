/*
 * One analytics rule card as Moshi reads it from JSON, mapping the server's key names onto Kotlin
 * properties; chart type, title, reporting state and camera are required, and the other fields may
 * be null.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaaRuleCard(
    @Json(name = "ruleChartType")
    val chartType: Int,

    @Json(name = "ruleName")
    val title: String,

    @Json(name = "timeStamp")
    var timestamp: String?,

    @Json(name = "comparisonTimeStamp")
    val comparisonTimestamp: String?,

    @Json(name = "devType")
    var deviationType: String?,

    @Json(name = "displayData")
    var currentValue: Int?,

    @Json(name = "GraphMax")
    val maxValue: Int?,

    @Json(name = "GraphAvg")
    val averageValue: Int?,

    @Json(name = "Thresholds")
    val thresholds: String?,

    @Json(name = "stateType")
    val dataReporting: Int,

    @Json(name = "cameras")
    val cameraId: Int,
) {

    /**
     * Computed once when the card is built: a stateType of 0 gives true, and any other number,
     * such as 1, gives false.
     */
    val isReporting = dataReporting == 0

}
