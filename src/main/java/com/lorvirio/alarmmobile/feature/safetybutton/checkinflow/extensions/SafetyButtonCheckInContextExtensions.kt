/*
 * Context extensions that fill the check-in string resources with dates formatted by
 * CheckInDateTimeUtils.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions

import android.content.Context

import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils

import java.util.Date

/**
 * Fills the date-time resource with the long date and the time of the same Date.
 */
fun Context.formatCheckInDate(date: Date): String {
    return with(CheckInDateTimeUtils) {
        getString(
            R.string.safety_button_check_in_requests_date_time,
            date.formatLongDate(),
            date.formatTime()
        )
    }
}

/**
 * Parses the server time string and shows only its time of day in the pre-notification body.
 */
fun Context.formatPreCheckInNotificationBody(scheduledTime: String): String {
    return with(CheckInDateTimeUtils) {
        val scheduledDate = scheduledTime.parseServerDate()
        getString(
            R.string.safety_button_check_in_pre_notification_body,
            scheduledDate.formatTime(),
        )
    }
}

/**
 * The body gets the minutes computed by computeElapsedMinutes between the scheduled and respond-by
 * times, both parsed from server strings.
 */
fun Context.formatCheckInNotificationBody(scheduledTime: String, responseByTime: String): String {
    return with(CheckInDateTimeUtils) {
        val scheduledDate = scheduledTime.parseServerDate()
        val responseByDate = responseByTime.parseServerDate()
        getString(
            R.string.safety_button_check_in_notification_body,
            computeElapsedMinutes(scheduledDate, responseByDate)
        )
    }
}
