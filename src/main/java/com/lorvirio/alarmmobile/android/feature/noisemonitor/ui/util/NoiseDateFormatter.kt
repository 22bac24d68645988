/*
 * Wraps shared date helpers for the noise monitor screens: a server UTC timestamp string becomes
 * epoch millis, which can then be checked against today or formatted as a time or as a short date
 * and time.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.util

import android.content.Context
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.DateFormat

class NoiseDateFormatter {

    fun isToday(timeInMillis: Long): Boolean = BaseDateUtils.isToday(timeInMillis)

    fun utcToMillis(lastActiveDateUtc: String): Long =
        BaseDateUtils.parseXmlDateWithTimeZone(lastActiveDateUtc, AlarmDateUtils.getTimeZone()).time

    fun getHourFormat(context: Context, millis: Long): String =
        AlarmDateUtils.getHistoryTimeFormatted(context, millis) ?: ""

    /**
     * Uses the short date and time styles for the locale in the device configuration.
     */
    fun getDateAndHourFormat(context: Context, millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, context.resources.configuration.locale).format(millis)
            ?: ""
}
