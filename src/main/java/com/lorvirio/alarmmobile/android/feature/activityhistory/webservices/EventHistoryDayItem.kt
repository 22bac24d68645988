/*
 * Holds one day of event history read by Moshi: its time groups, raw date string and activity bar
 * value.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class EventHistoryDayItem(
        @Json(name = "TimeGroups")
        var timeGroups: MutableList<TimeGroupItem> = arrayListOf(),
        @Json(name = "Date")
        val date: String? = null,
        @Json(name = "ActivityBar")
        val activityBar: Int? = null
) {
        /**
         * Parsed from date once, when the object is built; as a body property it is left out of
         * the data class's equals, hashCode, toString and copy.
         */
        var dateParsed: Date = BaseDateUtils.parseGmtXmlDate(date)
}
