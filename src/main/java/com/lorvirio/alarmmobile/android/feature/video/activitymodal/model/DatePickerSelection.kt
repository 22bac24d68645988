/*
 * Keeps the year, month, day, hour and minute chosen in a date picker, along with the current
 * camera and stream properties, and converts between those fields and Date values.
 * onCurrentSelectedDateUpdated fills the fields from a Date shifted by the unit's time zone.
 * buildPickerDeviceDate sets the fields on a UTC calendar, applies the device hour difference and
 * converts to the customer zone. buildDateTimeMilliseconds instead starts from the app time zone.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.adjustCalendarWithDeviceTimezoneHourDifference
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.takeIfKnownElse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.toCustomerTimezoneDate
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.toUtcTimezoneDate
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.util.Date
import java.util.TimeZone

class DatePickerSelection(
    var cameraProperties: CameraPlaybackProperties? = null,
    var streamProperties: IStreamProperties? = null,
    var datePickerSelected: DatePickerSelected = DatePickerSelected(),
    private val unitTimeZone: TimeZone
) {
    /**
     * Each field falls back through takeIfKnownElse to the calendar's own current value;
     * Calendar.set leaves seconds and milliseconds as they were at getInstance, and month is
     * zero-based as in java.util.Calendar.
     */
    private fun buildVideoDate(): Date {
        val date: Date
        val calendar = java.util.Calendar.getInstance(AlarmDateUtils.getTimeZone())
        calendar.set(
            datePickerSelected.year.takeIfKnownElse(calendar[java.util.Calendar.YEAR]),
            datePickerSelected.month.takeIfKnownElse(calendar[java.util.Calendar.MONTH]),
            datePickerSelected.day.takeIfKnownElse(calendar[java.util.Calendar.DAY_OF_MONTH]),
            datePickerSelected.hour.takeIfKnownElse(calendar[java.util.Calendar.HOUR_OF_DAY]),
            datePickerSelected.minute.takeIfKnownElse(calendar[java.util.Calendar.MINUTE])
        )
        date = AlarmDateUtils.setDateOnTime(
            calendar.time,
            datePickerSelected.year.takeIfKnownElse(calendar[java.util.Calendar.YEAR]),
            datePickerSelected.month.takeIfKnownElse(calendar[java.util.Calendar.MONTH]),
            datePickerSelected.day.takeIfKnownElse(calendar[java.util.Calendar.DAY_OF_MONTH])
        )
        return date
    }

    fun buildDateTimeMilliseconds(): Long {
        return AlarmDateUtils.setTimeOnDate(buildVideoDate(), datePickerSelected.hour, datePickerSelected.minute, 0).time
    }

    /**
     * Drops properties tied to the previous camera so they are not used with the newly selected
     * one.
     */
    fun onUserCameraSelected() {
        streamProperties = null
        cameraProperties = null
    }

    /**
     * Reads the fields from a UTC calendar so they match the UTC calendar used in
     * buildPickerDeviceDate.
     */
    fun onCurrentSelectedDateUpdated(currentSelectedDate: Date) {
        val calendar = java.util.Calendar.getInstance(AlarmDateUtils.TIME_ZONE_UTC).apply {
            time = currentSelectedDate.toUtcTimezoneDate(unitTimeZone)
        }
        datePickerSelected = DatePickerSelected(
            calendar[java.util.Calendar.YEAR],
            calendar[java.util.Calendar.MONTH],
            calendar[java.util.Calendar.DAY_OF_MONTH],
            calendar[java.util.Calendar.HOUR_OF_DAY],
            calendar[java.util.Calendar.MINUTE]
        )
    }

    fun buildPickerDeviceDate(): Date {
        val calendar: java.util.Calendar = java.util.Calendar.getInstance(AlarmDateUtils.TIME_ZONE_UTC)
        calendar.set(
            datePickerSelected.year.takeIfKnownElse(calendar[java.util.Calendar.YEAR]),
            datePickerSelected.month.takeIfKnownElse(calendar[java.util.Calendar.MONTH]),
            datePickerSelected.day.takeIfKnownElse(calendar[java.util.Calendar.DAY_OF_MONTH]),
            datePickerSelected.hour.takeIfKnownElse(calendar[java.util.Calendar.HOUR_OF_DAY]),
            datePickerSelected.minute.takeIfKnownElse(calendar[java.util.Calendar.MINUTE])
        )
        // Runs after the fields are set so the hour shift applies to the chosen time rather than
        // to the current one.
        calendar.adjustCalendarWithDeviceTimezoneHourDifference()
        return calendar.time.toCustomerTimezoneDate(unitTimeZone)
    }
}
