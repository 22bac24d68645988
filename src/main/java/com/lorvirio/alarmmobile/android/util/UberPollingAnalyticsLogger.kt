package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

/**
 * Logs the outcome of each uber polling round to the analytics platform.
 */
object UberPollingAnalyticsLogger {

    /**
     * One "UberPolling" event per round, with Succeeded set to "true" or "false".
     */
    fun trackUberPollingSucceeded(succeeded: Boolean) {
        ADCAnalyticsUtils.logEvent("UberPolling", hashMapOf<String, Any>("Succeeded" to succeeded.toString()))
    }
}
