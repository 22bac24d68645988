package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.caregiver.util

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.AlertInfo
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.SilencePanelResponse
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SWAHelper {
    companion object {
    }

    /**
     * Update model data from the response received after silencing the alerts
     *
     * @param swaData               The Severe Weather Alerts data being updated
     * @param response              The SilencePanelResponse received from silencing the alerts
     */
    fun silencePanelResponseUpdate(swaData: SevereWeatherAlertData, response: SilencePanelResponse) {
        // Copies the server's panel and alert state into the model after a silence request.
        swaData.panelStatus.alertsEnabled = response.alertsEnabled
        swaData.panelStatus.alertsPausedOrSilencedUntil = response.snoozedUntil
        swaData.alertInfo.silencedUntil = response.alertSilencedUntil
    }

    fun logSWAAnalytics(command: SWACommandRequestEnum, location: String) {
        when(command) {
            SWACommandRequestEnum.UNSNOOZE -> {
                ADCAnalyticsUtils.feature("Severe_Weather_Alerts", location, "Unsnooze_Panel")
            }
            SWACommandRequestEnum.SNOOZE -> {
                ADCAnalyticsUtils.feature("Severe_Weather_Alerts", location, "Snooze_Panel")
            }
            else -> {
                ADCAnalyticsUtils.feature("Severe_Weather_Alerts", location, "Silence_Panel")
            }
        }
    }

    /**
     * A null manager, or a manager that returns no time zone, falls back to UTC.
     */
    private fun swaGetTimeZone(manager: IMultiSystemAccessManager?): TimeZone {
        // Use the panel's timezone if possible
        return manager?.timeZone ?: TimeZone.getTimeZone("UTC")
    }

    private fun swaConvertToTimezone(dateString: String, manager: IMultiSystemAccessManager?): String {
        // Parse the given UTC string and return a string representing the same time but in the panel's timezone
        if (dateString.length == 0) {
            return ""
        }

        // A new formatter on each call, so no formatter state is shared between callers.
        var format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.setTimeZone(AlarmDateUtils.TIME_ZONE_UTC)
        // Reads the input as a UTC instant; malformed text throws ParseException.
        val alertDate = format.parse(dateString)
        // The 'Z' stays literal in the output, so with a UTC-5 panel "12:00:00Z" comes back as
        // "07:00:00Z", which is panel local time.
        format.setTimeZone(swaGetTimeZone(manager))

        return format.format(alertDate)
    }

    // Converts a UTC time, to the panel's timezone, and formats it to a given format
    fun swaFormattedTimeString(dateString: String, format: String, manager: IMultiSystemAccessManager?): String {
        // Empty input returns empty before any parsing.
        if (dateString.length == 0) {
            return ""
        }

        val convertedDateString: String = swaConvertToTimezone(dateString, manager)

        val locale = Locale.US
        // The converted string's literal 'Z' is read in the panel zone, which recovers the same
        // instant the caller passed in.
        var sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale)
        sdf.setTimeZone(swaGetTimeZone(manager))
        val date = sdf.parse(convertedDateString)

        // The caller's pattern is applied in the panel zone, so the result shows panel local time.
        sdf = SimpleDateFormat(format, locale)
        sdf.setTimeZone(swaGetTimeZone(manager))
        return sdf.format(date)
    }

    fun swaIsDateInFuture(dateString: String): Boolean {
        // Check Now vs the passed in timestamp to see if it is in the future
        if (dateString.length == 0) {
            // An empty timestamp never counts as future.
            return false
        }

        val now = Date(System.currentTimeMillis())
        // before() is strict, so a timestamp equal to now is not in the future.
        return now.before(BaseDateUtils.parseGmtXmlDate(dateString))
    }

    fun alertIsValid(alertInfo: AlertInfo): Boolean {
        // Checks two values:
        //  - validFrom must be set and not be in the future
        //  - validUntil must be in the future or be empty
        // If either of those are incorrect then don't show this alert
        if (alertInfo.validFrom.length == 0 || swaIsDateInFuture(alertInfo.validFrom)) {
            return false
        }
        // An empty validUntil means the alert has no end.
        return alertInfo.validUntil.length == 0 || swaIsDateInFuture(alertInfo.validUntil)
    }
}
