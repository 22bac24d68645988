package com.lorvirio.alarmmobile.android.feature.dailysummary.common

/**
 * Logs the daily summary card's user actions; AnalyticsLoggerImpl sends each one as a feature
 * event.
 */
interface AnalyticsLogger {

    fun logAction(eventName: String)
}
