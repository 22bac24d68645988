package com.lorvirio.alarmmobile.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import com.lorvirio.alarmmobile.util.dialog.DialogDateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AlarmDateUtils {
    @JvmStatic
    fun setTimeOnDate(date: Date, hourOfDay: Int, minute: Int, second: Int, timeZone: TimeZone): Date {
        // The zone is set before the date, so hour, minute and second are written in that zone.
        // Milliseconds keep their value from date.
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZone
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = second
        return calendar.time
    }

    @JvmStatic
    fun setDateOnTime(
        date: Date,
        year: Int,
        month: Int,
        day: Int,
        timeZone: TimeZone = DialogDateUtils.TIME_ZONE_UTC
    ): Date {

        // Month is zero-based (Calendar.JANUARY is 0). The time of day is kept from date, and the
        // zone defaults to UTC.
        val calendar = Calendar.getInstance().apply {
            this.timeZone = timeZone
            time = date
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }

        return calendar.time
    }

    @JvmStatic
    fun isToday(timeMillis: Long, timeZone: TimeZone = DialogDateUtils.TIME_ZONE_UTC): Boolean {

        // Both calendars use the same zone, so "today" means today in that zone. The year check
        // stops the same day of another year from matching.
        val today = Calendar.getInstance(timeZone)

        val date = Calendar.getInstance(timeZone).apply {
            timeInMillis = timeMillis
        }

        return (today.get(Calendar.DAY_OF_YEAR) ==
                date.get(Calendar.DAY_OF_YEAR)) &&
                (today.get(Calendar.YEAR) ==
                        date.get((Calendar.YEAR)))
    }

    /**
     * Uses the device's short date format and default time zone.
     */
    fun getLocalizedMonthDayYearFormatted(context: Context, timeMillis: Long): String =
            DateFormat.getDateFormat(context).format(timeMillis)

    /**
     * This method will format Date to String in ISO 8601 Zulu (UTC) format, e.g "1985-04-12T23:20:50Z".
     *
     * @param date - Date which will be formatted to String
     * @return String in ISO 8601 format with Zulu (UTC) offset
     */
    fun formatDateAsIsoStringUtc(date: Date): String {
        // The literal 'Z' is correct only because the zone is forced to UTC on the next line.
        @SuppressLint("SimpleDateFormat") val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        isoDateFormat.timeZone = DialogDateUtils.TIME_ZONE_UTC
        return isoDateFormat.format(date)
    }

    /**
     * This method will format Date to String in ISO 8601 format, e.g "1985-04-12T23:20:50-07:00"
     *
     * @param date - Date which will be formatted to String
     * @return String in ISO 8601 format
     */
    fun formatDateAsIsoStringWithOffset(date: Date): String {
        // XXX prints the offset as +hh:mm, or as Z for a zero offset.
        @SuppressLint("SimpleDateFormat") val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        val timezone = TimeZone.getDefault()
        isoDateFormat.timeZone = timezone
        return isoDateFormat.format(date)
    }

    /**
     * This method will format Date to String in ISO 8601 format, e.g "1985-04-12T23:20:50-07:00".
     * <p/>
     * The difference between this formatter and the other versions is that this one takes in an extra
     * timezone parameter that allows you to set a local timezone.
     *
     * @param date     Date which will be formatted to String
     * @param timezone the timezone used to format the date
     * @return String in ISO 8601 format
     */
    fun formatDateAsIsoStringWithTimezone(date: Date, timezone: TimeZone): String {
        @SuppressLint("SimpleDateFormat") val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        isoDateFormat.timeZone = timezone
        return isoDateFormat.format(date)
    }

    /**
     * This method will add specified amount of specified fields (e.g seconds, hours, days ..) to a given date.
     *
     * @param date      - Date to which we will add time fields
     * @param calFields - CalendarInstance field (e.g Calendar.SECOND, Calendar.MINUTE ..
     * @param amount    - the amount of time to be added
     * @param timeZone  - timezone used to add the times
     * @return new date with added time fields to it
     */
    fun addDate(date: Date, calFields: Int, amount: Int, timeZone: TimeZone): Date {
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZone
        calendar.time = date
        // add rolls over into larger fields, e.g. adding 1 to DAY_OF_MONTH on Jan 31 gives Feb 1.
        // Negative amounts subtract.
        calendar.add(calFields, amount)
        return calendar.time
    }
}
