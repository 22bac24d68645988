/*
 * Hook that receives the live recorder after a signal end event, for example to read ended records
 * through filter.
 */
package com.lorvirio.alarmmobile.metrics

interface SignalMetricsReporter {

    fun report(metricsRecorder: MetricsRecorder)
}
