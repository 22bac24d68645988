package com.lorvirio.alarmmobile.android.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Returns the difference in seconds between this Calendar object and now.
 * @return A Number representing the difference in seconds between this Calendar object and now.
 */
fun Calendar.durationInSecondsFromNow(now: Calendar = calendar()): Int =
    ((timeInMillis - now.timeInMillis) / 1000).toInt()

/**
 * Creates a [Calendar] Object and sets its time using a String [value] input and a [format] string.
 * <p>
 * <h1>SimpleDateFormat values:</h1>
 * - [y] Year                   [yyyy] 2001 [yy] 01
 * - [M] Month in year          [MM] 02 [MMMM] February
 * - [d] Day in month           [dd] 03 [d] 3
 * - [H] Hour in day            [HH] 16 [H] 16
 * - [h] Hour in am/pm          [hh] 04 [h] 4
 * - [m] Minute in hour         [mm] 45
 * - [s] Second in minute       [ss] 50
 * - [z] Time zone              [zzzz] CST [z] CST
 * - [Z] Time zone              [ZZZZ] GMT-06:00 [Z] GMT-06:00 [ZZZZZ] -06:00 [z] -06:00
 *
 * @return A [Calendar] Object with its time set using the given input [value] String and a specific [format].
 * @throws IllegalArgumentException if a [Calendar] Object cannot be initialized using the given String [value]
 * parameter and [format]
 */
@Throws(ParseException::class)
fun String.toCalendar(format: String): Calendar {
    // Locale.US keeps month and day names such as "February" parsing in English whatever the
    // device language is.
    val sdf = SimpleDateFormat(format, Locale.US)
    // UTC applies only when the format has no zone field. A zone parsed by z or Z sets the instant
    // instead.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    // parse throws ParseException when the start of the text does not match. Any text left over
    // after a matching prefix is ignored.
    val date = sdf.parse(this)
    date?.let { parseDate ->
        return calendar {
            // The returned Calendar is zoned to UTC and holds the parsed instant.
            it.time = parseDate
        }
    } ?: throw IllegalArgumentException(
        "Failed to parse value String: < $this > with given format: < $format >"
    )
}

/**
 * Creates a [Calendar] Object and sets its time using a [Long] input.
 * @return A [Calendar] Object with its time set using the given
 */
fun Long.toCalendar(): Calendar = calendar {
    // The receiver is epoch milliseconds, not seconds: 1000L is one second after the epoch.
    it.timeInMillis = this
}

/**
 * Creates a new [Date] object with its time set to the same as param, minus seconds and milliseconds info,
 * essentially zeroing out the seconds range (e.g. 11:50:25 will return 11:50:00).
 * @return A [Date] Object with its time set to the same as param, minus seconds and milliseconds info.
 */
fun Date.toTimeWithZeroSeconds(): Date = calendar {
    // Works on a UTC Calendar. For zones with whole-minute offsets, the cut to the minute gives
    // the same result as in local time.
    it.time = this

    // Zero out seconds.
    it[Calendar.SECOND] = 0
    it[Calendar.MILLISECOND] = 0
}.time

/**
 * Returns a new [Calendar] instance.
 *
 * @param block A lambda that is applied to the [Calendar] instance before it's returned.
 */
fun calendar(block: (Calendar) -> Unit) : Calendar = calendar().apply(block)

/**
 * Returns a new [Calendar] instance.
 *
 */
fun calendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
