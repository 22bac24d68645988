package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Web service data model.
 */
@JsonClass(generateAdapter = true)
data class SystemGroupTimeGroupItem(
    @Json(name = "StartTime")
    val startTime: String? = null,

    @Json(name = "EndTime")
    val endTime: String? = null,

    /**
     * list of items for a given local time
     */
    @Json(name = "Events")
    val events: List<EventHistoryItem> = ArrayList(),

    @Json(name = "TimeZone")
    val timezone: String = "",

    @Json(name = "UnitId")
    val unitId: Int = 0,

    @Json(name = "CustomerId")
    val customerId: Int = 0,

    @Json(name = "ActivityFlags")
    val activityFlags: ActivityFlags? = null
)
