/*
 * Holds a shared date formatter that prints fourteen digits, from year to second, in GMT;
 * highlight file names are stamped with it.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DailySummaryConstants {

    val ONLY_NUMBERS_DATE_FORMAT = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US)
    }
}
