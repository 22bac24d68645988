/*
 * Returns date-time format patterns for the video modal: the scrubber, the player clock, the
 * on-screen camera overlay and the TalkBack scrubber text. Each pattern has a 24-hour form and a
 * 12-hour form with an AM/PM marker. The form is chosen by the device's clock setting, read from
 * the given Context on every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.utils

import android.content.Context
import android.text.format.DateFormat

object VideoModalDateUtils {

    fun provideScrubberDatePattern(context: Context): String {
        // is24HourFormat follows the user's system time setting, so two calls can return different
        // patterns if that setting changes in between.
        return if (DateFormat.is24HourFormat(context)) {
            // Strings: 22:14 / 07:00 / 18:40
            "HH:mm"
        } else {
            // Strings 10:14 AM / 07:00 AM / 06:40 PM
            "hh:mm a"
        }
    }

    fun provideVideoPlayerDatePattern(context: Context): String {
        return if (DateFormat.is24HourFormat(context)) {
            // Strings: 07:01:04 / 13:38:04
            "HH:mm:ss"
        } else {
            // Strings: 07:01:04 AM / 01:38:04 PM
            "hh:mm:ss a"
        }
    }

    fun provideVideoPlayerOsdDatePattern(context: Context): String {
        // This is the only pattern with a full year-month-day date ahead of the time.
        return if (DateFormat.is24HourFormat(context)) {
            // String: 2019-01-10 07:01:04 / 2019-01-10 13:38:04
            "yyyy-MM-dd HH:mm:ss"
        } else {
            // String: 2019-01-10 07:01:04 AM / 2019-01-10 01:38:04 PM
            "yyyy-MM-dd hh:mm:ss a"
        }
    }

    fun provideTalkBackScrubberDateTimePattern(context: Context): String {
        return if (DateFormat.is24HourFormat(context)) {
            // String: 23 Jan 06:56
            "dd MMM HH:mm"
        } else {
            // String: 23 Jan 06:56 AM
            "dd MMM hh:mm a"
        }
    }

}
