/*
 * Turns an event timestamp into a relative age label such as minutes, hours or days ago.
 * getEventDisplayTime goes straight from a timestamp to a localized string.
 * getDisplayTimeFormatInSystemTz instead sorts the age into an AmbientTileDisplayTimeModel, which
 * getTimeFormat later renders in short or long wording. Both paths read the current time from the
 * injected AmbientUtils. The two Calendar fields are scratch objects used only by
 * getEventDisplayTime's day-count branch.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import android.content.res.Resources
import android.text.format.DateUtils

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileDisplayTimeFormatEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileDisplayTimeModel
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The default calendars take the device's zone and locale. Their starting time does not matter,
 * because the day-count branch overwrites it before each use.
 */
class AmbientDisplayTimeUtil(
    private val ambientUtils: AmbientUtils = AmbientUtils(),
    private val todayCalendar: Calendar = Calendar.getInstance(),
    private val eventCalendar: Calendar = Calendar.getInstance()
) {
    fun getEventDisplayTime(eventTimeMillis: Long, resources: Resources): String {
        // A timestamp later than the current time gives a negative value, which falls into the
        // first branch and is shown as less than a minute ago.
        val elapsedTimeMillis = ambientUtils.getCurrentTime() - eventTimeMillis

        return when {
            // Less than 1 minute ago
            elapsedTimeMillis < DateUtils.MINUTE_IN_MILLIS -> {
                resources.getString(R.string.short_less_than_a_minute_ago)
            }

            // Minutes ago (1-59 minutes)
            elapsedTimeMillis < DateUtils.HOUR_IN_MILLIS -> {
                val text = resources.getString(R.string.short_x_minutes_ago)
                // Integer division truncates, so 125,000 ms elapsed gives 2 minutes.
                String.format(text, elapsedTimeMillis / DateUtils.MINUTE_IN_MILLIS)
            }

            // Hours ago (today only)
            ambientUtils.isToday(eventTimeMillis) -> {
                // Reached only for ages of an hour or more when isToday holds. For example, 3.5
                // hours (12,600,000 ms) divides down to 3.
                val text = resources.getString(R.string.short_x_hours_ago)
                String.format(text, elapsedTimeMillis / DateUtils.HOUR_IN_MILLIS)
            }

            // Yesterday
            ambientUtils.isYesterday(eventTimeMillis) -> {
                resources.getString(R.string.yesterday_tab_title)
            }

            // Calculate how far back based on calendar days, not absolute days between timestamps
            else -> {
                // Both calendars are set fresh here but keep their times of day.
                // getDisplayTimeFormatInSystemTz, by contrast, resets its calendars to midnight
                // before counting days.
                todayCalendar.timeInMillis = ambientUtils.getCurrentTime()
                eventCalendar.timeInMillis = eventTimeMillis
                val daysAgo = BaseDateUtils.daysBetween(eventCalendar, todayCalendar)
                val text = resources.getString(R.string.short_x_days_ago)
                String.format(text, daysAgo)
            }
        }
    }

    /**
     * Classifies the event's age without touching resources, leaving the text to getTimeFormat.
     * Both dates use the zone from getCustomerTimeZone and are cut to midnight, so the day count
     * compares dates rather than elapsed hours.
     */
    fun getDisplayTimeFormatInSystemTz(eventTimeMillis: Long): AmbientTileDisplayTimeModel {
        val now = ambientUtils.getCurrentTime()
        val elapsedTimeMillis = now - eventTimeMillis

        val todayCalendar = Calendar.getInstance(ambientUtils.getCustomerTimeZone()).apply {
            timeInMillis = now
            resetCalendarToStartOfDay(this)
        }

        val eventCalendar = Calendar.getInstance(ambientUtils.getCustomerTimeZone()).apply {
            timeInMillis = eventTimeMillis
            resetCalendarToStartOfDay(this)
        }

        // Only a count of 0 leads to the minute and hour labels. An event just a few minutes old
        // but dated before local midnight is therefore labelled by its day count.
        return when (val daysAgo = BaseDateUtils.daysBetween(eventCalendar, todayCalendar)) {
            0 -> {
                // The raw millisecond gap is passed here, not the midnight-truncated one, so
                // minutes and hours reflect real elapsed time.
                getDisplayTimeFormatForToday(elapsedTimeMillis)
            }

            1 -> {
                AmbientTileDisplayTimeModel(
                    displayTimeFormat = AmbientTileDisplayTimeFormatEnum.YESTERDAY
                )
            }

            else -> {
                // Every count other than 0 or 1 lands here, and it is stored unchanged as the
                // number shown in the label.
                AmbientTileDisplayTimeModel(
                    displayTimeFormat = AmbientTileDisplayTimeFormatEnum.X_DAYS_AGO,
                    unitsOfTimePassed = daysAgo
                )
            }
        }
    }

    // String format the display time based on the AmbientTileDisplayTimeModel AND whether it is a long or short string
    fun getTimeFormat(
        tileDisplayTimeModel: AmbientTileDisplayTimeModel,
        resources: Resources,
        isLong: Boolean = false
    ): String {
        // The when covers every enum constant as an expression, so adding a constant forces a new
        // branch here. LESS_THAN_A_MINUTE_AGO and YESTERDAY give the same string whatever isLong
        // is.
        return when (tileDisplayTimeModel.displayTimeFormat) {
            AmbientTileDisplayTimeFormatEnum.LESS_THAN_A_MINUTE_AGO -> {
                resources.getString(R.string.short_less_than_a_minute_ago)
            }
            AmbientTileDisplayTimeFormatEnum.X_MINUTES_AGO -> {
                val text = if (isLong) {
                    resources.getString(R.string.x_minutes_ago)
                } else {
                    resources.getString(R.string.short_x_minutes_ago)
                }
                // unitsOfTimePassed is the count built when the model was classified, such as 45
                // for a 45-minute gap. It is substituted into the template using the default
                // locale.
                String.format(text, tileDisplayTimeModel.unitsOfTimePassed)
            }
            AmbientTileDisplayTimeFormatEnum.X_HOURS_AGO -> {
                val text = if (isLong) {
                    resources.getString(R.string.x_hours_ago)
                } else {
                    resources.getString(R.string.short_x_hours_ago)
                }
                String.format(text, tileDisplayTimeModel.unitsOfTimePassed)
            }
            AmbientTileDisplayTimeFormatEnum.YESTERDAY -> {
                resources.getString(R.string.yesterday_tab_title)
            }
            AmbientTileDisplayTimeFormatEnum.X_DAYS_AGO -> {
                val text = if (isLong) {
                    resources.getString(R.string.x_days_ago)
                } else {
                    resources.getString(R.string.short_x_days_ago)
                }
                String.format(text, tileDisplayTimeModel.unitsOfTimePassed)
            }
        }
    }

    /**
     * Mutates the given calendar in place to 00:00:00.000 on its own date in its own zone, leaving
     * the date fields as they are.
     */
    private fun resetCalendarToStartOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /**
     * Called only when the day count is 0. The thresholds are strict, so exactly 60,000 ms gives
     * X_MINUTES_AGO with 1. The TimeUnit conversions truncate, so 90 minutes gives X_HOURS_AGO
     * with 1, and a negative gap gives LESS_THAN_A_MINUTE_AGO.
     */
    private fun getDisplayTimeFormatForToday(elapsedTime: Long): AmbientTileDisplayTimeModel {
        return when {
            // Less than 1 minute ago
            elapsedTime < DateUtils.MINUTE_IN_MILLIS -> {
                AmbientTileDisplayTimeModel(
                    displayTimeFormat = AmbientTileDisplayTimeFormatEnum.LESS_THAN_A_MINUTE_AGO
                )
            }

            // Minutes ago (1-59 minutes)
            elapsedTime < DateUtils.HOUR_IN_MILLIS -> {
                AmbientTileDisplayTimeModel(
                    displayTimeFormat = AmbientTileDisplayTimeFormatEnum.X_MINUTES_AGO,
                    unitsOfTimePassed = TimeUnit.MILLISECONDS.toMinutes(elapsedTime).toInt()
                )
            }

            // Hours ago (today only)
            else -> {
                AmbientTileDisplayTimeModel(
                    displayTimeFormat = AmbientTileDisplayTimeFormatEnum.X_HOURS_AGO,
                    unitsOfTimePassed = TimeUnit.MILLISECONDS.toHours(elapsedTime).toInt()
                )
            }
        }
    }
}
