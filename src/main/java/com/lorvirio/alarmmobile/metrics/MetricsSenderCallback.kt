/*
 * Receives the finished batch on the looper thread; the payload holds mobileDeviceInfo and
 * metricsList.
 */
package com.lorvirio.alarmmobile.metrics

import org.json.JSONObject

fun interface MetricsSenderCallback {
    fun send(json: JSONObject)
}
