/*
 * Drives the location history screen's day timeline and its TalkBack layer for either today or
 * yesterday. initLineChart configures a bare MPAndroidChart line chart once and attaches a marker
 * view and a selection listener. updateLineChart then adds one icon entry per location event and
 * limits the x range to the chosen day, while updateTimeOfDayTimestamps writes the matching time
 * labels. The other methods set descriptions, focus, and click or swipe handlers on overlay views,
 * so TalkBack users hear spoken summaries in place of the chart and map.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTimelineValueSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnLocationTimeFrameSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.TimeSelectorMarkerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.util.Calendar
import java.util.GregorianCalendar

object AmbientLocationHistoryScreenHelper {

    /**
     * Hides every axis, grid, legend and description so only entry icons remain, and fixes y to
     * 0–100 so entries at DEFAULT_ENTRY_Y_VALUE sit mid-height. The 10000 limit matters because
     * MPAndroidChart skips its value pass, which also draws entry icons, once the entry count
     * reaches the max visible count. Returns the same chart instance; call it before
     * updateLineChart.
     */
    fun initLineChart(
        lineChart: LineChart,
        listener: OnLocationTimeFrameSelectedListener
    ): LineChart {
        val yAxisLeft: YAxis = lineChart.axisLeft
        yAxisLeft.axisMinimum = 0f
        yAxisLeft.axisMaximum = 100f

        // Hide all grid lines, labels, and axis lines
        yAxisLeft.setDrawGridLines(false)
        yAxisLeft.setDrawLabels(false)
        yAxisLeft.setDrawAxisLine(false)

        val yAxisRight: YAxis = lineChart.getAxisRight()
        yAxisRight.setDrawGridLines(false)
        yAxisRight.setDrawLabels(false)
        yAxisRight.setDrawAxisLine(false)

        val xAxis: XAxis = lineChart.getXAxis()
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(false)

        // Hide unnecessary info
        lineChart.getLegend().setEnabled(false)
        lineChart.getDescription().setEnabled(false)

        // Disable chart scaling and grid background
        lineChart.setScaleEnabled(false)
        lineChart.setDrawGridBackground(false)

        // Raise the visible value limit
        lineChart.setMaxVisibleValueCount(10000)

        // Initialize custom marker view
        val markerView = TimeSelectorMarkerView(lineChart.context)
        // The marker gets the chart and the caller's listener before it is attached, so both are
        // in place when a value is first selected.
        markerView.chartView = lineChart
        markerView.onLocationTimeFrameSelected = listener
        lineChart.setMarker(markerView)

        // Listen for value selection on the chart
        lineChart.setOnChartValueSelectedListener(
            AmbientTimelineValueSelectedListener(lineChart)
        )

        return lineChart
    }

    /**
     * Each event becomes an Entry at x = locationTs (epoch ms as Float) and y = 50, carrying the
     * time stamp drawable. locationEvents is treated as time-ordered, because its last element is
     * used as the latest update.
     */
    fun updateLineChart(
        context: Context,
        lineChart: LineChart,
        locationEvents: List<LocationEvent>,
        isToday: Boolean
    ) {
        // Add data points
        val timeStampImage: Drawable? = ContextCompat.getDrawable(
            context, R.drawable.ambient_location_history_time_stamp
        )
        val timelineData = locationEvents.map {
            Entry(
                it.locationTs.toFloat(),
                DEFAULT_ENTRY_Y_VALUE,
                timeStampImage
            )
        }

        // Set the X-axis range of displayable values
        val calendar = GregorianCalendar()
        // A new GregorianCalendar already holds the current time in the default zone. For
        // yesterday, the calendar is moved back one day before both cases are truncated to
        // midnight.
        if (isToday) {
            calendar.timeInMillis = BaseDateUtils.getCurrentTimeUtc().time
        } else {
            // Need to collect locations from yesterday starting from 12:00 AM yesterday
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        updateCalendarTime(calendar, hourOfDay = 0, minute = 0, second = 0) // 12:00:00 AM

        // Update X-axis range of displayable values depending on the day mode
        lineChart.xAxis.axisMinimum = calendar.timeInMillis.toFloat()

        // For today with no events, the calendar still holds midnight, so axisMaximum ends up
        // equal to axisMinimum.
        if (isToday) {
            // Need to collect locations from today starting from 12:00 AM today to the latest available location update today
            val latestLocationUpdate = locationEvents.lastOrNull()
            latestLocationUpdate?.let {
                // Calendar is lenient by default, so a minute value past 59 rolls into the next
                // hour: a last event at 14:57 gives 15:02.
                calendar.timeInMillis = it.locationTs
                // Add a 5 min buffer
                calendar.set(
                    Calendar.MINUTE,
                    calendar.get(Calendar.MINUTE) + 5
                )
            }
        } else {
            // Need to collect locations from yesterday starting from 12:00 AM yesterday to 11:59:59 PM yesterday
            updateCalendarTime(calendar, hourOfDay = 23, minute = 59, second = 59) // 11:59:59 PM
        }
        lineChart.xAxis.axisMaximum = calendar.timeInMillis.toFloat()

        // Entries are sorted by x because MPAndroidChart finds entries by x with a binary search.
        // The transparent line and the disabled circles, values and highlight lines leave only the
        // icons visible.
        val lineDataSet = LineDataSet(
            timelineData.sortedBy { it.x },
            ""
        ).apply {
            color = ContextCompat.getColor(context, R.color.transparent)
            setDrawValues(false)
            setDrawCircles(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
        }

        // Set chart data
        lineChart.data = LineData(lineDataSet)
    }

    /**
     * The start label is always midnight. Today hides the middle label and shows the latest
     * event's time at the end; with no events the end label keeps its old text. Yesterday shows
     * noon in the middle and repeats midnight at the end.
     */
    fun updateTimeOfDayTimestamps(
        startTime: TextView,
        middleTime: TextView,
        endTime: TextView,
        locationEvents: List<LocationEvent>,
        isToday: Boolean,
        is24TimeFormat: Boolean
    ) {
        val calendar = GregorianCalendar()
        updateCalendarTime(calendar, hourOfDay = 0, minute = 0, second = 0) // 12:00:00 AM

        val startTimestamp = ambientEventsUtil.getEventTimeFormatted(
            calendar.timeInMillis,
            is24TimeFormat
        )
        startTime.text = startTimestamp

        if (isToday) {
            // Show only start and end time
            middleTime.visibility = View.GONE
            // Update end time
            val latestLocationUpdate = locationEvents.lastOrNull()
            latestLocationUpdate?.let {
                endTime.text = ambientEventsUtil.getEventTimeFormatted(
                    it.locationTs,
                    is24TimeFormat
                )
            }
        } else {
            // Show 12:00 PM in the middle
            updateCalendarTime(calendar, hourOfDay = 12, minute = 0, second = 0)
            middleTime.text = ambientEventsUtil.getEventTimeFormatted(
                calendar.timeInMillis,
                is24TimeFormat
            )

            middleTime.visibility = View.VISIBLE

            // Update end time
            endTime.text = startTimestamp
        }
    }

    /**
     * locationEvents must be non-empty, because index 0 is read before any size check. One event
     * gives the single-event text (nickname, time, day). More events give the range text, with the
     * first and last times and the count, e.g. 3 events from 08:10 to 17:45 today.
     */
    fun updateTalkBackMessageForMapWithWithLocations(
        context: Context,
        mapOverlay: View,
        careReceiverNickname: String,
        isToday: Boolean,
        locationEvents: List<LocationEvent>
    ) {
        mapOverlay.apply {
            setBackgroundResource(0) // Clear background in case there is a "no location info" label
            visibility = View.VISIBLE
            val is24TimeFormat = DateFormat.is24HourFormat(context)
            val startingTimestamp = ambientEventsUtil.getEventTimeFormatted(
                locationEvents[0].locationTs,
                is24TimeFormat
            )
            val day = context.getString(
                if (isToday) R.string.today_tab_title else R.string.yesterday_tab_title
            )
            contentDescription = if (locationEvents.size == 1) {
                context.getString(
                    R.string.ambient_accessibility_location_history_map_single_event,
                    careReceiverNickname,
                    startingTimestamp,
                    day
                )
            } else if (locationEvents.size > 1) {
                val endingTimestamp = ambientEventsUtil.getEventTimeFormatted(
                    locationEvents[locationEvents.size - 1].locationTs,
                    is24TimeFormat
                )
                context.getString(
                    R.string.ambient_accessibility_location_history_map,
                    careReceiverNickname,
                    startingTimestamp,
                    endingTimestamp,
                    day,
                    locationEvents.size
                )
            } else null
        }
    }

    /**
     * Unlike the with-locations variant, this sets the overlay background instead of clearing it,
     * so the two calls switch the overlay's look between states.
     */
    fun updateTalkBackMessageForMapWithNoLocationInfo(
        context: Context,
        mapOverlay: View,
        isToday: Boolean
    ) {
        mapOverlay.apply {
            setBackgroundResource(com.lorvirio.alarmmobile.commonui.R.color.overlay_thick) // Show a thick overlay behind the label
            visibility = View.VISIBLE
            contentDescription = context.getString(
                R.string.ambient_accessibility_location_history_no_location_info,
                context.getString(
                    if (isToday) R.string.today_tab_title else R.string.yesterday_tab_title
                )
            )

            // Ensure that TalkBack is immediately focused on the map overlay
            performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    /**
     * The description reflects the switch state only at setup. A click flips daysSwitch and passes
     * the new checked value on, where checked stands for today, as in getSwitchAccessibilityText.
     */
    fun updateTalkBackMessageForSwitch(
        context: Context,
        switchOverlay: View,
        daysSwitch: SwitchCompat,
        onDayChangedAction: (Boolean) -> Unit
    ) {
        switchOverlay.apply {
            contentDescription = getSwitchAccessibilityText(context, daysSwitch.isChecked)
            setOnClickListener {
                // Toggle first so the callback receives the new state, not the old one.
                daysSwitch.isChecked = !daysSwitch.isChecked
                onDayChangedAction(daysSwitch.isChecked)
            }
        }
    }

    /**
     * Today pairs with the previous label and yesterday with the next label, naming the direction
     * the switch would move.
     */
    fun getSwitchAccessibilityText(context: Context, isToday: Boolean): String {
        return context.getString(
            R.string.ambient_accessibility_location_history_switch,
            context.getString(if (isToday) R.string.today_tab_title else R.string.yesterday_tab_title),
            context.getString(if (isToday) R.string.ambient_previous else R.string.ambient_next)
        )
    }

    /**
     * updateTalkBackWithNoLocationInfo turns chart accessibility off, so this call is what turns
     * it back on.
     */
    fun updateTalkBackMessageForTimeline(
        context: Context,
        lineChart: LineChart,
        isToday: Boolean
    ) {
        val contentDescriptionRes = if (isToday) {
            R.string.ambient_accessibility_location_history_today_timeline
        } else {
            R.string.ambient_accessibility_location_history_yesterday_timeline
        }

        lineChart.apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = context.getString(contentDescriptionRes)
        }
    }

    fun setScreenTouchEvent(
        screenOverlay: View,
        onSwipeUpAction: () -> Unit,
        onSwipeDownAction: () -> Unit
    ) {
        screenOverlay.apply {
            setOnTouchListener(
                AmbientLocationTouchEventsHandler(
                    onSwipeUpAction = onSwipeUpAction,
                    onSwipeDownAction = onSwipeDownAction
                )
            )
        }
    }

    /**
     * Mutates and returns the same calendar; the callers rely on the mutation. The date and
     * milliseconds are left unchanged.
     */
    private fun updateCalendarTime(
        calendar: GregorianCalendar,
        hourOfDay: Int,
        minute: Int,
        second: Int
    ): GregorianCalendar {
        return calendar.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
        }
    }

    private val ambientEventsUtil = AmbientEventsUtil()

    /**
     * Middle of the fixed 0–100 y range, so all icons line up on one row.
     */
    private const val DEFAULT_ENTRY_Y_VALUE = 50f
}
