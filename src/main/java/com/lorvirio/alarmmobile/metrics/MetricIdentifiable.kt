/*
 * Lets a class expose a metric id and builds longer metric names from that id.
 */
package com.lorvirio.alarmmobile.metrics

interface MetricIdentifiable {

    val metricId: String

    companion object {

        @JvmStatic
        fun appendToMetricId(
            metricIdentifiable: MetricIdentifiable, component: String, task: String
        ): String {
            // Joins the parts with underscores: id "alarm", component "ui" and task "load" give
            // "alarm_ui_load".
            return "${metricIdentifiable.metricId}_${component}_$task"
        }
    }
}
