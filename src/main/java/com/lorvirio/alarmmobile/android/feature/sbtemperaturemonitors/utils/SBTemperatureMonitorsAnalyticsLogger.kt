/*
 * Sends one fixed analytics feature event, built from three private category, action and label
 * strings, through ADCAnalyticsUtils each time logExpandCardClickedEvent runs; the class keeps no
 * state.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.utils

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

class SBTemperatureMonitorsAnalyticsLogger {

    fun logExpandCardClickedEvent() {
        ADCAnalyticsUtils.feature(EVENT_CATEGORY,
                                  EVENT_ACTION,
                                  EVENT_LABEL)
    }

    companion object {
        private const val EVENT_CATEGORY = "Temperature_Monitoring"
        private const val EVENT_ACTION = "Dashboard"
        private const val EVENT_LABEL = "Expand_Temperature_Monitoring_Card"
    }
}
