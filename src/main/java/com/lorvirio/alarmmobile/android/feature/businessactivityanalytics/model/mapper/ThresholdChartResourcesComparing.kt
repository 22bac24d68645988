package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

/**
 * Holds the string resources used when the latest reading is [at], [below], or [above] its threshold.
 */
data class ThresholdChartResourcesComparing(
    val at: Int,
    val below: Int,
    val above: Int
)
