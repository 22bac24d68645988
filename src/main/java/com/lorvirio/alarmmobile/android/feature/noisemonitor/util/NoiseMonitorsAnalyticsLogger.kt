/*
 * Logs one analytics feature event each time the noise activity screen opens, using the location's
 * label as the event value.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.util

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.noisemonitor.analytics.NoiseMonitorAnalyticsFeature

class NoiseMonitorsAnalyticsLogger {
    /**
     * Each label is the text sent to analytics, so renaming one changes the logged data.
     */
    enum class EventLocation(val label: String) {
        MENU("Menu"),
        DASHBOARD("Dashboard")
    }

    fun logNoiseActivityOpenedFrom(location: EventLocation) {
        ADCAnalyticsUtils.logFeatureEvent(NoiseMonitorAnalyticsFeature, location.label)
    }
}
