/*
 * Formats a Date as a clock time using "HH:mm" (e.g. 14:05) or "h:mm a" (e.g. 2:05 PM), chosen by
 * the injector's 24-hour setting, in the injector's time zone and the default locale. The
 * formatter is built anew on each call, so a change to either setting applies from the next call.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.util.ModelMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateToHourMapper(private val injector: BaaInjector): ModelMapper<Date, String> {

    override fun invoke(inputModel: Date): String {
        val pattern = if (injector.is24HourFormat()) {
            "HH:mm"
        } else {
            "h:mm a"
        }
        val eventDateFormat = SimpleDateFormat(pattern, Locale.getDefault()).apply {
            this.timeZone = injector.timeZone
        }

        return eventDateFormat.format(inputModel)
    }
}
