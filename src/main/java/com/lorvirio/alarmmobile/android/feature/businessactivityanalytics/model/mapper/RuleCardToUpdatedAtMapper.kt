/*
 * Formats the "updated at" text for a rule card from its timestamp. It parses the timestamp as UTC
 * with millisecond precision and renders the hour through the injector's dateToHourMapper. It
 * returns null when the card is not reporting, has no timestamp, or the timestamp does not parse.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.ModelMapper
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RuleCardToUpdatedAtMapper(private val injector: BaaInjector) : ModelMapper<BaaRuleCard, String?> {

    companion object {
        /**
         * This pattern requires milliseconds, unlike the comparison timestamp in the legend
         * mapper, so a timestamp without the fractional part fails parsing and yields null.
         */
        private const val UPDATED_AT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }

    override fun invoke(inputModel: BaaRuleCard): String? {
        return if (inputModel.isReporting &&
            inputModel.timestamp != null
        ) {
            try {
                val dateFormat: DateFormat =
                    SimpleDateFormat(UPDATED_AT_FORMAT, Locale.US).apply {
                        timeZone = AlarmDateUtils.TIME_ZONE_UTC
                    }

                // The timestamp is re-read inside let because the earlier null check does not
                // smart-cast the property.
                val latestDate: Date? = inputModel.timestamp?.let { dateFormat.parse(it) }
                latestDate?.let {
                    injector.stringsProvider.getString(
                        R.string.baa_updated_at,
                        injector.dateToHourMapper(it)
                    )
                }
            } catch (error: ParseException) {
                null
            }
        } else {
            null
        }
    }
}
