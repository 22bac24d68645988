package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.businessobject.AlarmRecapSummaryItemTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The summary item for one entry in Alarm Recap
 */
@JsonClass(generateAdapter = true)
data class AlarmRecapSummaryItem(
    @Json(name = "ItemType")
    val itemType: Int = AlarmRecapSummaryItemTypeEnum.ACTION.value,

    @Json(name = "EventTypeId")
    val eventTypeId: Int = -1,

    @Json(name = "Timestamp")
    val timestamp: String = "",

    @Json(name = "AuthorName")
    val authorName: String = "",

    @Json(name = "AuthorInitials")
    val authorInitials: String = "",

    @Json(name = "Description")
    val description: String = ""
)
