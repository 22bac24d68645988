package com.lorvirio.alarmmobile.android.util.compositelogger

/**
 * Logs a set of analytics events in one call.
 */
interface CompositeLogger {
    fun log(vararg analyticsTypes: CompositeAnalyticsLogger.AnalyticsType?)
}
