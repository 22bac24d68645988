package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON object representing bar graph [couplings].
 *
 * @param couplings The bar graph coupling data.
 * @param threshold Optional threshold value.
 */
@JsonClass(generateAdapter = true)
data class BarGraphCouplings(
    @Json(name = "Threshold") val threshold: Int?,
    @Json(name = "BarGraphCouplings") val couplings: List<BarGraphCoupling>
)
