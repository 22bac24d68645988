/*
 * Turns an on-demand code's validity window, given as start and end times in milliseconds, into
 * expiry text. getOnDemandCodeExpirationString returns an empty string for reversed or overly long
 * windows. It shows the formatted end date for windows of a day or more and passes shorter ones to
 * getExpirationTimeSpanInHours. That method picks a single display unit from both the duration and
 * the gcd argument. It then formats whole seconds, whole minutes, or hours plus minutes through
 * string resources, truncating by integer division rather than rounding.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils

object OnDemandCodeDateUtils {
    @JvmStatic
    fun getOnDemandCodeExpirationString(context: Context, start: Long, end: Long, gcd: Long): String {
        val duration = end - start
        // No expiration text when the end precedes the start or the duration is above the cap
        if (start > end || duration > AlarmDateUtils.MILLISECONDS_IN_DAY * 7 * 13 * 400) {
            return ""
        }
        // A duration of exactly one day takes the date branch, which formats end with year, date
        // and abbreviated month.
        return if (duration >= AlarmDateUtils.MILLISECONDS_IN_DAY) {
            context.getString(
                    R.string.temporary_employee_access_expiration_date,
                    AlarmDateUtils.getDateFormatted(context, end, DateUtils.FORMAT_SHOW_YEAR or
                            DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_ABBREV_MONTH))
        } else {
            getExpirationTimeSpanInHours(context, duration, gcd)
        }
    }

    fun getExpirationTimeSpanInHours(context: Context, duration: Long, gcd: Long): String {
        val res = context.resources
        // For example, 90,000 ms with gcd 30,000 ms is not under a minute, so minutes are chosen
        // and the text shows 1. A 45,000 ms duration with a one-hour gcd skips seconds and minutes
        // because of the gcd and falls to hours, yielding the hours-only string with 0.
        val unitForDuration = getUnitForDuration(gcd, duration)
        return when (unitForDuration) {
            AlarmDateUtils.MILLISECONDS_IN_SECOND -> getDurationSpanInSeconds(duration, res)
            AlarmDateUtils.MILLISECONDS_IN_A_MINUTE -> getDurationSpanInMinutes(duration, res)
            AlarmDateUtils.MILLISECONDS_IN_AN_HOUR -> getDurationSpanInHoursAndMinutes(duration, res)
            else -> ""
        }
    }

    private fun getDurationSpanInHoursAndMinutes(duration: Long, res: Resources): String {
        // 5,400,000 ms gives 1 hour with a 1,800,000 ms remainder, shown as 1 hour 30 minutes;
        // 3,630,000 ms leaves 30,000 ms, under a minute, so only the hours string is used.
        val hours = (duration / AlarmDateUtils.MILLISECONDS_IN_AN_HOUR).toInt()
        val minutes = (duration % AlarmDateUtils.MILLISECONDS_IN_AN_HOUR)
        return if (minutes >= AlarmDateUtils.MILLISECONDS_IN_A_MINUTE) {
            res.getString(
                    R.string.temporary_employee_access_expiration_hours_and_minutes,
                    hours,
                    (minutes / AlarmDateUtils.MILLISECONDS_IN_A_MINUTE).toInt()
            )
        } else {
            res.getString(R.string.temporary_employee_access_expiration_hours, hours)
        }
    }

    private fun getDurationSpanInMinutes(duration: Long, res: Resources): String {
        // Truncates, so 119,999 ms shows as 1 minute.
        return res.getString(
                R.string.temporary_employee_access_expiration_minutes,
                (duration / AlarmDateUtils.MILLISECONDS_IN_A_MINUTE).toInt()
        )
    }

    private fun getDurationSpanInSeconds(duration: Long, res: Resources): String {
        // Truncates, so 59,999 ms shows as 59 seconds.
        return res.getString(
                R.string.temporary_employee_access_expiration_seconds,
                (duration / AlarmDateUtils.MILLISECONDS_IN_SECOND).toInt()
        )
    }

    /**
     * A unit is chosen only when both duration and gcd are below the next larger unit. The else
     * branch is reached only when either value is at least a day, and the gcd it returns matches
     * none of the three cases in getExpirationTimeSpanInHours, so the caller produces "".
     */
    private fun getUnitForDuration(gcd: Long, duration: Long) = when {
        duration < AlarmDateUtils.MILLISECONDS_IN_A_MINUTE && gcd < AlarmDateUtils.MILLISECONDS_IN_A_MINUTE -> AlarmDateUtils.MILLISECONDS_IN_SECOND
        duration < AlarmDateUtils.MILLISECONDS_IN_AN_HOUR && gcd < AlarmDateUtils.MILLISECONDS_IN_AN_HOUR -> AlarmDateUtils.MILLISECONDS_IN_A_MINUTE
        duration < AlarmDateUtils.MILLISECONDS_IN_DAY && gcd < AlarmDateUtils.MILLISECONDS_IN_DAY -> AlarmDateUtils.MILLISECONDS_IN_AN_HOUR
        else -> gcd
    }
}
