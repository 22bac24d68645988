/*
 * Turns a time-frame start value into a spoken hour-interval phrase: the injector supplies a pair
 * of hours, and that pair fills a string resource.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaFeaturePageInjector
import com.lorvirio.alarmmobile.android.util.ModelMapper

/**
 * This mapper returns hour intervals of time frame.
 */
class AccessibilityTimeFrameStartToHourIntervalMapper(injectorRef: BaaFeaturePageInjector) : ModelMapper<Long, String> {

    private val injector: BaaFeaturePageInjector = injectorRef

    override fun invoke(timeFrameStart: Long): String {
        // If the injected mapper returns null, the result is an empty string; otherwise the pair's
        // first and second values fill the format in that order.
        return injector.timeFrameStartToHoursMapper(timeFrameStart)?.let {
            injector.stringsProvider.getString(R.string.baa_accessibility_hour_interval, it.first, it.second)
        } ?: ""
    }
}
