/*
 * Turns selected dashboard-loading timings from a MetricsRecorder into analytics events. report
 * keeps five named metrics and converts each one to JSON. It then logs one event per metric
 * carrying its duration, the Pendo session id, and up to four values parsed from that metric's
 * embedded JSON.
 */
package com.lorvirio.alarmmobile.android.feature.metrics

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.metrics.MetricsRecorder
import com.lorvirio.alarmmobile.metrics.SignalMetricsReporter
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

import org.json.JSONException
import org.json.JSONObject

/**
 * Report dashboard metrics to Pendo.
 */
object PendoDashboardMetricsReporter : SignalMetricsReporter {

    override fun report(metricsRecorder: MetricsRecorder) {
        val pendoSessionId = RequestProcessor().getPendoSessionId()

        val dashboardRecordingItems = metricsRecorder.filter(
            setOf(
                "OnCreate",
                "ManualLogin",
                "SeamlessLogin",
                "FirstFrame",
                "TimeToInteractive"
            )
        )

        dashboardRecordingItems.mapValues {
            it.value.toJsonObject(it.key)
        }.values.forEach {
            // For example, a metric named FirstFrame becomes the event
            // DashboardLoading_FirstFrame_Duration, and a missing elapsedTime reports 0.
            val eventName = "DashboardLoading_${it.optString("metricName")}_Duration"
            val duration = it.optLong("elapsedTime", 0L)
            val embeddedParams = it.optString("embeddedJson", "").toParams()

            val parameters = hashMapOf<String, Any?>(
                "DurationMS" to duration,
                "SessionId" to pendoSessionId
            )

            embeddedParams?.let {
                parameters.putAll(it)
            }

            @Suppress("UNCHECKED_CAST")
            ADCAnalyticsUtils.logEvent(eventName, parameters as Map<String, Any>)
        }
    }

    /**
     * Returns null both for an empty object and for text that is not a JSON object, including the
     * empty optString default, which makes JSONObject throw. Booleans become strings, so a missing
     * includeDashboard yields "false".
     */
    private fun String.toParams(): Map<String, Any>? {
        return try {
            JSONObject(this).let {
                if (it.isEmpty()) {
                    return null
                }

                mapOf<String, Any>(
                    "includeDashboard" to it.optBoolean("includeDashboard", false).toString(),
                    "incrementalEnabled" to it.optBoolean("incrementalEnabled", false).toString(),
                    "loginStrategy" to it.optString("loginStrategy", ""),
                    "NetworkType" to it.optString("networkType", "")
                )
            }
        } catch (e: JSONException) {
            BaseLogger.w("Error parsing embedded JSON: ${e.message}")
            null
        }
    }

    private fun JSONObject.isEmpty() = keys().asSequence().none()
}
