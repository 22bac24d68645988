/*
 * Entry point that turns event start, end, extras and send calls into messages for one shared
 * looper, created when the object is first used. Timestamps are read on the caller's thread at
 * call time, not when the looper handles them, so queue delay does not skew elapsed times.
 */
package com.lorvirio.alarmmobile.metrics

import android.os.SystemClock

object MetricsReporter {

    private val messageLooper = MessageLooper.newInstance()

    fun eventStarted(statName: String, timestamp: Long = SystemClock.elapsedRealtime()) {
        messageLooper.enqueue(StartMetricsMessage(statName, startTimeLambda(timestamp)))
    }

    fun eventStartedWithExtras(statName: String, embeddedExtrasLambda: JsonLambda) {
        // FIFO queue order puts the start ahead of the extras, so the extras find the record.
        eventStarted(statName)
        embedExtras(statName, embeddedExtrasLambda)
    }

    fun eventEnded(statName: String, timestamp: Long = SystemClock.elapsedRealtime()) {
        // end stat recording
        messageLooper.enqueue(EndMetricsMessage(statName, endTimeLambda(timestamp)))
    }

    /**
     * Kotlin prefers the overload that needs no default arguments, so a one-argument call resolves
     * here.
     */
    fun eventEnded(statName: String) = eventEnded(statName, SystemClock.elapsedRealtime())

    /**
     * This variant has no default timestamp, so the caller must supply one.
     */
    fun eventEndedSignal(reporter: SignalMetricsReporter?, statName: String, timestamp: Long) {
        messageLooper.enqueue(EndMetricsSignalMessage(statName, endTimeLambda(timestamp), reporter))
    }

    fun embedExtras(statName: String, embeddedExtrasLambda: JsonLambda) {
        messageLooper.enqueue(EmbedMetricsMessage(statName, embeddedExtrasLambda))
    }

    fun sendMetrics(mobileDeviceInfoLambda: JsonLambda, metricsSender: MetricsSenderCallback) {
        messageLooper.enqueue(SendMetricsMessage(mobileDeviceInfoLambda, metricsSender))
    }

    private fun startTimeLambda(timestamp: Long): JsonLambda {
        // The key must match the one MetricsRecordItem removes to compute elapsedTime.
        return JsonLambda { json ->
            json.put("startTime", timestamp)
        }
    }

    private fun endTimeLambda(timestamp: Long): JsonLambda {
        return JsonLambda { json ->
            json.put("endTime", timestamp)
        }
    }
}
