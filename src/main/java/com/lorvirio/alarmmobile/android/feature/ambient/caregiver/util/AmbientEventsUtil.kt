/*
 * Turns a list of ambient event items into the typed battery, feeling, steps and location values a
 * caregiver view uses, and formats event times. Each family of fields is checked on its own, so
 * one item can feed several results. Time-window checks go through the injected time and date
 * helpers. Where one item is picked, list order decides which match counts as the last one.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsData
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AmbientEventsUtil(
    private val eventsTimeUtil: AmbientEventsTimeUtil = AmbientEventsTimeUtil(),
    private val ambientUtils: AmbientUtils = AmbientUtils()
) {

    /**
     * Picks the last item in list order that has valid battery data and a battery timestamp within
     * the past seven days; returns null when nothing matches.
     */
    fun getLatestBatteryEventFromThePast7Days(events: List<AmbientEventItem>): BatteryEvent? {
        return events.findLast { hasValidBatteryData(it) && eventsTimeUtil.isFromThePastXDays(it.batteryLevelTs, 7) }?.let { batteryEventsData ->
            BatteryEvent(
                batteryEventsData.batteryLevel,
                batteryEventsData.batteryLevelTs,
                batteryEventsData.batteryState
            )
        }
    }

    fun getBatteryEvents(events: List<AmbientEventItem>): List<BatteryEvent> {
        return events.filter { hasValidBatteryData(it) }
            .map { batteryEventsData -> BatteryEvent(batteryEventsData.batteryLevel, batteryEventsData.batteryLevelTs, batteryEventsData.batteryState) }
    }

    fun getFeelingEventsFromThePast30Days(events: List<AmbientEventItem>): List<FeelingEvent> {
        // Feeling values of -1 and 0 are both skipped.
        return events.filter { it.feelingValue != -1 && it.feelingValue != 0 && eventsTimeUtil.isFromThePastXDays(it.feelingTs, 30) }
            .map { feelingEventsData -> FeelingEvent(feelingEventsData.feelingValue, feelingEventsData.feelingTs) }
    }

    fun hasRecordedStepsEvents(events: List<AmbientEventItem>): Boolean {
        // Only positive step counts count here, while the seven-day check below also accepts zero.
        return events.any { it.steps > 0 }
    }

    fun hasStepsEventsInThePast7Days(events: List<AmbientEventItem>): Boolean {
        return events.any { it.steps != -1 && eventsTimeUtil.isFromThePastXDays(it.stepsTs, 7) }
    }

    fun getLocationEventsForToday(events: List<AmbientEventItem>): List<LocationEvent> {
        // An item is dropped if either coordinate is exactly 0.0; the results are sorted by
        // ascending timestamp.
        return events.filter { it.lat != 0.0 && it.long != 0.0 && ambientUtils.isToday(it.locationsTs) }
            .map { locationData -> LocationEvent(locationData.lat, locationData.long, locationData.locationAccuracy, locationData.locationsTs) }
            .sortedBy { it.locationTs }
    }

    fun getLocationEventsForYesterday(events: List<AmbientEventItem>): List<LocationEvent> {
        return events.filter { it.lat != 0.0 && it.long != 0.0 && ambientUtils.isYesterday(it.locationsTs) }
            .map { locationData -> LocationEvent(locationData.lat, locationData.long, locationData.locationAccuracy, locationData.locationsTs) }
            .sortedBy { it.locationTs }
    }

    /**
     * Formats epoch milliseconds in the default time zone and locale, for example "14:05" in
     * 24-hour mode or "02:05 PM" in 12-hour mode.
     */
    fun getEventTimeFormatted(time: Long, twentyFourHour: Boolean): String {
        val dateFormat = if (twentyFourHour) {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        } else {
            SimpleDateFormat("hh:mm a", Locale.getDefault())
        }
        return dateFormat.format(time)
    }

    /**
     * Returns the steps of the last item in list order whose steps are not -1, when that event
     * falls on today in the given time zone; otherwise, including for an empty list, returns
     * currentValue.
     */
    fun getLatestStepsValueForToday(events: List<AmbientEventItem>, currentValue: Int, timeZone: TimeZone): Int {
        val latestEvent = getLatestStepsEvent(events)
        return if (latestEvent != null && AlarmDateUtils.isToday(latestEvent.dateMs, timeZone)) {
            latestEvent.steps
        } else {
            currentValue
        }
    }

    private fun getLatestStepsEvent(list: List<AmbientEventItem>): StepsData? {
        return list.findLast { it.steps != -1 }?.let { stepsData ->
            StepsData(stepsData.steps, stepsData.stepsTs)
        }
    }

    /**
     * All three battery fields must pass; a timestamp of 0 is accepted.
     */
    private fun hasValidBatteryData(eventData: AmbientEventItem): Boolean {
        return (
            eventData.batteryLevel != -1 &&
                eventData.batteryState != -1 &&
                eventData.batteryLevelTs >= 0L
            )
    }

    /**
     * True when the radius is larger than 32 tile pixels at the zoom level given by accuracy.
     * Example: accuracy 10 gives a scale of 1024 and about 152.9 m per pixel, so the limit is
     * about 4892 m; 3 miles (4828 m) returns false and 4 miles (6437 m) returns true.
     */
    fun useApproximateLocation(
        accuracy: Float,
        radiusMiles: Double
    ): Boolean {
        // Earth circumference in meters, spread over 256-pixel map tiles at the given zoom.
        val maxResolution = 40075000
        val scale = Math.pow(2.0, accuracy.toDouble()).toFloat()
        // Miles to meters.
        val meters = radiusMiles * 1609.344
        return meters > 32 * (maxResolution / (scale * 256))
    }
}
