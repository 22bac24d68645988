/*
 * Describes a chart to display, either with threshold marks and their labels or with an average
 * value. Both kinds pass an optional color and current value up to the sealed base.
 * ThresholdsChart defaults its optional fields to null, while AverageChart requires every
 * argument.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

sealed class BaaChartPresentable(open val chartColor: Int?, open val currentValue: Int?) {
    data class ThresholdsChart(
        val valuePresentable: BaaChartValuePresentable,
        val maxValue: Int,
        val chartAccessibilityDescription: String,
        override val currentValue: Int? = null,
        val thresholds: List<Int>? = null,
        val thresholdsLabels: List<String>? = null,
        override val chartColor: Int? = null
    ) : BaaChartPresentable(chartColor, currentValue)

    data class AverageChart(
        val valuePresentable: BaaChartValuePresentable,
        val maxValue: Int,
        val chartAccessibilityDescription: String,
        override val currentValue: Int?,
        val averageValue: Int?,
        override val chartColor: Int?
    ) : BaaChartPresentable(chartColor, currentValue)
}
