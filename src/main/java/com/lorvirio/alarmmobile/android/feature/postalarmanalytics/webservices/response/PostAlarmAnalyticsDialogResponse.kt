/*
 * Holds the alarm id and raw timestamp string of a post-alarm analytics dialog response, plus a
 * parsed form of that timestamp.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostAlarmAnalyticsDialogResponse(
        @Json(name = "AlarmId")
        val alarmId: Int,
        @Json(name = "AlarmTimeStamp")
        val alarmTimeStamp: String
) : BaseResponse() {
    /**
     * Computed on first access from the GMT XML date string, then reused for later reads.
     */
    val alarmTimeStampParsed by lazy {
        BaseDateUtils.parseGmtXmlDate(alarmTimeStamp).time
    }
}
