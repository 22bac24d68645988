/*
 * Builds the not-reporting title for a rule card: empty while the card is reporting, otherwise
 * text saying since when data stopped. The comparison timestamp is parsed as a UTC ISO string with
 * milliseconds. getHowMuchInThePast buckets it into today, yesterday, older than 30 days or in
 * between. notReportingSince then picks the matching string, formatting any shown time or day in
 * the injector's time zone.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.util.ModelMapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DataNotReportingTitleMapper(
    private val injector: BaaInjector
) : ModelMapper<BaaRuleCard, String> {

    override fun invoke(inputModel: BaaRuleCard): String {
        return when {
            inputModel.isReporting -> ""
            else -> {
                with(injector.stringsProvider) {
                    // A missing timestamp and one that fails to parse both fall through to the
                    // generic not-reporting string with no time in it.
                    inputModel.comparisonTimestamp?.let { lastImageShown ->
                        try {
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(lastImageShown)
                        }
                        catch (e: ParseException) {
                            null
                        }?.let { notReportingSince(it) }
                    } ?: getString(R.string.baa_data_not_reporting)
                }
            }
        }
    }

    private fun notReportingSince(date: Date): String {
        return with(injector.stringsProvider) {
            when (getHowMuchInThePast(date)) {
                // Today shows a clock time and the in-between bucket shows month and day, both
                // rendered in the injector's zone rather than UTC.
                InThePast.TODAY -> getString(R.string.baa_data_not_reporting_since, SimpleDateFormat("h:mm a", Locale.getDefault()).apply { timeZone = injector.timeZone }.format(date))
                InThePast.YESTERDAY -> getString(R.string.baa_data_not_reporting_yesterday)
                InThePast.MORE_DAYS -> getString(R.string.baa_data_not_reporting_since, SimpleDateFormat("M/d", Locale.getDefault()).apply { timeZone = injector.timeZone }.format(date))
                InThePast.MORE_THAN_A_MONTH -> getString(R.string.baa_data_not_reporting_over_a_month)
            }
        }
    }

    private fun getHowMuchInThePast(date: Date): InThePast {
        val nowDate = Calendar.getInstance()
        // The instant is set before the zone; changing the zone keeps the instant and recomputes
        // YEAR and DAY_OF_YEAR there, so both calendars compare days in the same zone.
        val providedDate = Calendar.getInstance().apply {
            this.time = date
            this.timeZone = injector.timeZone
        }
        nowDate.timeZone = injector.timeZone
        if (nowDate.get(Calendar.YEAR) == providedDate.get(Calendar.YEAR) && nowDate.get(Calendar.DAY_OF_YEAR) == providedDate.get(Calendar.DAY_OF_YEAR)) {
            return InThePast.TODAY
        }
        // Comparing YEAR as well as DAY_OF_YEAR keeps this right across a year boundary, since
        // stepping back from the first day of a year lands on the last day of the previous one.
        nowDate.add(Calendar.DAY_OF_MONTH, -1)
        if (nowDate.get(Calendar.YEAR) == providedDate.get(Calendar.YEAR) && nowDate.get(Calendar.DAY_OF_YEAR) == providedDate.get(Calendar.DAY_OF_YEAR)) {
            return InThePast.YESTERDAY
        }
        // The net shift is now minus 30 days at the current time of day, compared as instants.
        // Example: a timestamp 31 days old gives MORE_THAN_A_MONTH, and one 10 days old gives
        // MORE_DAYS.
        nowDate.add(Calendar.DAY_OF_MONTH, 1)
        nowDate.add(Calendar.DAY_OF_MONTH, -30)
        if (providedDate.time.time < nowDate.time.time) {
            return InThePast.MORE_THAN_A_MONTH
        }
        return InThePast.MORE_DAYS
    }

    companion object {}

    /**
     * Age buckets, checked in the order today, yesterday, older than 30 days; anything else is
     * MORE_DAYS.
     */
    private enum class InThePast {
        TODAY,
        YESTERDAY,
        MORE_DAYS,
        MORE_THAN_A_MONTH
    }
}
