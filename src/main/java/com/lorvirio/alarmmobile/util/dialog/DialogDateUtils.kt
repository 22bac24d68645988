package com.lorvirio.alarmmobile.util.dialog

import java.util.Calendar
import java.util.TimeZone

object DialogDateUtils {

    val TIME_ZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Takes date values of day, month, and year that has been set using Android DatePickerDialog
     * and converts those values to the correct date values for the given from and to time zones.
     */
    fun convertDateToTimeZone(
        fromTimeZone: TimeZone,
        toTimeZone: TimeZone,
        day: Int,
        month: Int,
        year: Int
    ): Calendar {
        // Only the date fields are set, so the time of day stays at the current time in
        // fromTimeZone. month is zero-based, as Calendar.MONTH expects (0 = January).
        val fromTimeZoneDate = Calendar.getInstance(fromTimeZone).apply {
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.MONTH, month)
            set(Calendar.YEAR, year)
        }

        // Copying the instant reinterprets it in toTimeZone, so the day can shift. For example,
        // 23:00 in UTC-5 is the next day in UTC.
        return Calendar.getInstance(toTimeZone).apply {
            time = fromTimeZoneDate.time
        }
    }

    /**
     * Takes time values of hour of day and minute that has been set using Android TimePickerDialog
     * and converts those values to the correct time values for the given from and to time zones.
     */
    fun convertTimeToTimeZone(
        fromTimeZone: TimeZone,
        toTimeZone: TimeZone,
        hour: Int,
        minute: Int
    ): Calendar {
        // Seconds, milliseconds and the date keep their current values in fromTimeZone.
        val fromTimeZoneDate = Calendar.getInstance(fromTimeZone).apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        return Calendar.getInstance(toTimeZone).apply {
            time = fromTimeZoneDate.time
        }
    }
}
