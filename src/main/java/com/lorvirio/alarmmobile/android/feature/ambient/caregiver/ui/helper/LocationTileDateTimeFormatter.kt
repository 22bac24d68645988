/*
 * Formats a timestamp for a location tile as a time of day when it falls today, and as a short
 * numeric date otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

class LocationTileDateTimeFormatter {
    fun getDateTimeFormatted(context: Context, timeMillis: Long): String {
        // Both branches assert a non-null result, so a null from formatDateTime throws
        // NullPointerException.
        val dateTimeFormatted = if (BaseDateUtils.isToday(timeMillis)) {
            // Time
            AlarmDateUtils.formatDateTime(context, "hh:mm a", "HH:mm", timeMillis)!!
        } else {
            // Date
            AlarmDateUtils.formatDateTime(context, "M/d/yy", "M/d/yy", timeMillis)!!
        }
        return dateTimeFormatted
    }

    companion object
}
