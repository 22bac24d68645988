package com.lorvirio.alarmmobile.android.analytics.performance

import com.lorvirio.alarmmobile.metrics.MetricsReporter

/**
 * Callback which reports the end of [endEventStatName] once the first draw has finished.
 */
class FirstDrawCallback(
    private val endEventStatName: String,
    private val dashboardMetricsReporter: MetricsReporter
) : OnFirstDrawCallback {

    /**
     * Nothing is reported when drawing starts; only the end event is recorded.
     */
    override fun onDrawingStart() {
    }

    /**
     * Every call reports eventEnded again; there is no guard against repeated finishes.
     */
    override fun onDrawingFinish() {
        dashboardMetricsReporter.eventEnded(endEventStatName)
    }
}
