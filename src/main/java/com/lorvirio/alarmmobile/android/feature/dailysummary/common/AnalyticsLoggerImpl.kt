/*
 * Forwards each logged action name to ADCAnalyticsUtils.feature, tagged with the feature and
 * location fixed when the logger is built.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.common

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

class AnalyticsLoggerImpl(
    private val feature: String,
    private val location: String
) : AnalyticsLogger {

    override fun logAction(eventName: String) {
        ADCAnalyticsUtils.feature(
            feature,
            location,
            eventName
        )
    }
}
