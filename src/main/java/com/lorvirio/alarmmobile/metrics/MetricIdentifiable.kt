package com.lorvirio.alarmmobile.metrics

interface MetricIdentifiable {

    fun getMetricId(): String

    companion object {

        fun MetricIdentifiable.appendToMetricId(
            component: String, task: String
        ): String {
            // For example, id "home" with "list" and "load" gives "home_list_load".
            return "${this.getMetricId()}_${component}_$task"
        }
    }
}
