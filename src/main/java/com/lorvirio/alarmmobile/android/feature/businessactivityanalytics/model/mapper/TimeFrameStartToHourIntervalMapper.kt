package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaFeaturePageInjector
import com.lorvirio.alarmmobile.android.util.ModelMapper

/**
 * Formats a timestamp into "Start - End" (e.g., "9 AM - 10 AM").
 * Uses BaaTimeFormatHelper for flexible localization.
 */
class TimeFrameStartToHourIntervalMapper(private val injector: BaaFeaturePageInjector) : ModelMapper<Long?, String> {

    override fun invoke(timestamp: Long?): String {
        val hoursString = injector.timeFrameStartToHoursMapper(timestamp)
        // A null timestamp yields an empty string rather than a partial "start - end".
        return hoursString?.let { "${it.first} - ${it.second}" } ?: ""
    }
}
