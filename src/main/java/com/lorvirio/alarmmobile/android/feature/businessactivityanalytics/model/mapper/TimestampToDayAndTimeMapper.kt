/*
 * Parses a UTC API timestamp in yyyy-MM-dd'T'HH:mm:ss'Z' form and returns the weekday name and
 * formatted time of day, both in the injector's time zone. Null or unparseable input ends in a
 * ParseException instead of a returned pair.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.ModelMapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class TimestampToDayAndTimeMapper(
    private val injector: BaaInjector
) : ModelMapper<String?, Pair<String, String>> {
    override fun invoke(releaseTimestamp: String?): Pair<String, String> {
        // Parse the API timestamp (which is always in UTC)
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
            timeZone = AlarmDateUtils.TIME_ZONE_UTC
        }

        val date = releaseTimestamp?.let {
            // A new formatter is built on every call, and a null input throws its own
            // ParseException message.
            utcFormat.parse(it) ?: throw ParseException("Error parsing timestamp $it", 0)
        } ?: throw ParseException("null comparison timestamp", 0)


        // Extract the day of the week name
        val dayNameString = SimpleDateFormat("EEEE", Locale.getDefault()).apply {
            // The weekday is worked out in the injector's zone, so a UTC time near midnight can
            // name a different day than its UTC date.
            timeZone = injector.timeZone
        }.format(date)

        // Format the time of day
        val formattedTime = injector.dateToHourMapper(date)

        return Pair(dayNameString, formattedTime)
    }
}
