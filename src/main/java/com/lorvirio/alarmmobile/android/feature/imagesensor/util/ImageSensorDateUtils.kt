/*
 * Builds display strings for image sensor timestamps through AlarmDateUtils. Every call reads the
 * 12- or 24-hour choice fresh from BaseDateUtils.is24HourFormat.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.util

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.TimeZone

/**
 * Of the three formatters, only this one takes an explicit time zone.
 */
fun getImageSensorTimeFormatted(context: Context, timeInMillis: Long, timeZone: TimeZone): String = AlarmDateUtils.getTimeFormatted(timeInMillis, true, BaseDateUtils.is24HourFormat(context), timeZone)

/**
 * Produces the numeric date, a space, then the time. It differs from the detail variant only in
 * passing false instead of true as the time formatter's second argument.
 */
fun getImageSensorGalleryDateFormatted(context: Context, timeInMillis: Long): String =
        AlarmDateUtils.getDateFormatted(context, timeInMillis, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE) +
                " " + AlarmDateUtils.getTimeFormatted(timeInMillis, false, BaseDateUtils.is24HourFormat(context))

fun getImageSensorDetailDateFormatted(context: Context, timeInMillis: Long): String =
        AlarmDateUtils.getDateFormatted(context, timeInMillis, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE) +
                " " + AlarmDateUtils.getTimeFormatted(timeInMillis, true, BaseDateUtils.is24HourFormat(context))
