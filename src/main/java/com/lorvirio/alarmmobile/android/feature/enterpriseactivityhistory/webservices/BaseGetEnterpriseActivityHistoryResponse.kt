/*
 * Holds the parsed reply to the event history call: its day items, the ids listed under
 * InvalidEventFilters, and the time zone, alongside what BaseResponse carries.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupEventHistoryDayItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so absent keys give an empty day list and nulls.
 */
@JsonClass(generateAdapter = true)
open class BaseGetEnterpriseActivityHistoryResponse(@param:Json(name = "HistoryDays") var historyDays: MutableList<SystemGroupEventHistoryDayItem> = ArrayList(),
                                                    @param:Json(name = "InvalidEventFilters") var invalidEventFilters: List<Int>? = null,
                                                    @param:Json(name = "TimeZone") var timezone: String? = null) : BaseResponse()
