package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

/**
 * This class is used to group multiple bar chart data points into a couple.
 */
data class ThresholdBarGraphCouplingsPresentable(
    val threshold: Int,
    override val dataPoints: List<ThresholdBarChartDataPointPresentable>,
    val accentColor: Int,
    val title: String,
    val thresholdValueFormatter: (Int) -> String,
    val roundUpToValue: Int,
    val chartContentDescription: String
) : BarGraphCouplingsPresentable(dataPoints)
