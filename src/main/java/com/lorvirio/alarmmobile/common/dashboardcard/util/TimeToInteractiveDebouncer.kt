package com.lorvirio.alarmmobile.common.dashboardcard.util

import android.os.SystemClock
import com.lorvirio.alarmmobile.metrics.JsonLambda
import com.lorvirio.alarmmobile.metrics.MetricsReporter
import com.lorvirio.alarmmobile.metrics.SignalMetricsReporter
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Measures the time until the dashboard becomes interactive.
 *
 * There can be multiple cards being loaded in the dashboard, so each time a card renders the debounce
 * is scheduled again, and the measurement ends once the dashboard as a whole was rendered.
 * Once the dashboard has been scrolled, card updates no longer reschedule the debounce.
 */
object TimeToInteractiveDebouncer : Debouncer.DebouncerListener<Long> {
    /**
     * The measurement ends 2000 ms after the last card update, run through the UI thread handler.
     */
    private val debouncer = Debouncer(UiThreadHandler(), this, 2000L)

    /**
     * Set by startTimeToInteractiveMeasurement and cleared after reporting, so each start sends at
     * most one end signal.
     */
    private var isMeasuringTimeToInteractive = false

    /**
     * Set back to false when a new measurement starts.
     */
    private var hasScrolled = false

    private var pendoMetricsReporter: SignalMetricsReporter? = null

    override fun onDebounceValueScheduled(scheduledValue: Long?) {
    }

    /**
     * The value is the timestamp of the last card update, not of the debounce firing. An update at
     * 5000 ms fires near 7000 ms but reports 5000.
     */
    override fun onDebounced(value: Long) {
        if (isMeasuringTimeToInteractive) {
            MetricsReporter.eventEndedSignal(
                pendoMetricsReporter,
                "TimeToInteractive",
                value
            )
            isMeasuringTimeToInteractive = false
        }
    }

    /**
     * Begins the measurement
     */
    fun startTimeToInteractiveMeasurement(
        dashboardExtras: JsonLambda,
        pendoMetricsReporter: SignalMetricsReporter
    ) {
        TimeToInteractiveDebouncer.pendoMetricsReporter = pendoMetricsReporter
        hasScrolled = false
        isMeasuringTimeToInteractive = true
        MetricsReporter.eventStartedWithExtras("TimeToInteractive", dashboardExtras)
    }

    /**
     * Part of the debouncing mechanism, each time this is called, debounce is scheduled again
     */
    fun onDashboardCardUpdated() {
        // If no card updates after the start, nothing schedules the debounce and no end signal is
        // sent.
        if (isMeasuringTimeToInteractive && !hasScrolled) {
            debouncer.debounce(SystemClock.elapsedRealtime())
        }
    }

    fun onDashboardScrolled() {
        hasScrolled = true
    }
}
