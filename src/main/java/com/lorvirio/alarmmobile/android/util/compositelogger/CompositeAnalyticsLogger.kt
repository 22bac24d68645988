/*
 * Fans one call out to several analytics events, calling log on each non-null one in order.
 */
package com.lorvirio.alarmmobile.android.util.compositelogger

object CompositeAnalyticsLogger : CompositeLogger {

    interface AnalyticsType {
        fun log()
    }

    override fun log(vararg analyticsTypes: AnalyticsType?) {
        analyticsTypes.forEach {
            it?.log()
        }
    }
}
