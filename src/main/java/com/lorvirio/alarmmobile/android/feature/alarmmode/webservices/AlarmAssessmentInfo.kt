/*
 * Holds an alarm assessment: its event history items, a verbal verification code and activity
 * flags, mapped to JSON key names through Moshi. Fields are mutable and defaulted so the XML
 * parser can start from an empty instance and fill parts in.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmAssessmentInfo(
    @param:Json(name = "AlarmAssessmentEventHistoryItems")
    var eventHistoryItems: List<EventHistoryItem> = emptyList(),

    @param:Json(name = "AlarmAssessmentVerbalVerificationCode")
    var verbalVerificationCode: String = "",

    @param:Json(name = "ActivityFlags")
    var activityFlags: ActivityFlags = ActivityFlags()
)
