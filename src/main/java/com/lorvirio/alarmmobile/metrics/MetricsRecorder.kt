/*
 * Keeps one record per event name, fed by start, parameter and end calls, and sends the ended
 * records as a batch. Records without an end stay in the map for a later send, and sent records
 * are removed. Messages reach it on the looper's single thread.
 */
package com.lorvirio.alarmmobile.metrics

import org.json.JSONArray
import org.json.JSONObject

class MetricsRecorder {

    private val metrics = hashMapOf<String, MetricsRecordItem>()

    /**
     * A second start under the same name replaces the old record, which drops its params and its
     * end.
     */
    fun recordStartEvent(eventName: String, lambda: JsonLambda) {
        metrics[eventName] = MetricsRecordItem(
            events = mutableListOf(lambda),
            eventParams = mutableListOf(),
        )
    }

    fun recordEventParams(eventName: String, lambda: JsonLambda) {
        // Params for a name that was never started are silently dropped.
        val eventRecord = metrics[eventName] ?: return
        eventRecord.eventParams += lambda
    }

    fun recordEndEvent(eventName: String, lambda: JsonLambda) {
        // An end for a name that was never started is ignored.
        val eventRecord = metrics[eventName] ?: return
        eventRecord.apply {
            events += lambda
            eventEnded = true
        }
    }

    private fun toJsonArray(): JSONArray {
        val metricsList = JSONArray()
        val iter = metrics.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            // Only ended records are emitted and removed; open ones wait for a later send.
            if (entry.value.eventEnded) {
                metricsList.put(entry.value.toJsonObject(entry.key))
                iter.remove()
            }
        }
        return metricsList
    }

    fun sendMetrics(
        deviceInfoLambda: JsonLambda,
        metricsSenderCallback: MetricsSenderCallback
    ) {
        // This checks only for emptiness, so if every record is still open, a payload with an
        // empty metricsList is still sent.
        if (metrics.isEmpty()) return
        val metricsJson = JSONObject().apply {
            put("mobileDeviceInfo", JSONObject().apply {
                deviceInfoLambda.run(this)
            })
            // Building the array removes the sent records before the callback runs.
            put("metricsList", toJsonArray())
        }
        metricsSenderCallback.send(metricsJson)
    }

    // Returns the ended events whose names are in the allowed set
    fun filter(allowedKeys: Set<String>): Map<String, MetricsRecordItem> = metrics.filter { (key, item) ->
        key in allowedKeys && item.eventEnded
    }
}
