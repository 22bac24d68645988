/*
 * Moshi model for the first history reply, adding ShouldHideTimeZonePill, which stays false when
 * the JSON omits it.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEnterpriseActivityHistoryResponse(@Json(name = "ShouldHideTimeZonePill") val shouldHideTimeZonePill: Boolean = false)
    : BaseGetEnterpriseActivityHistoryResponse()
