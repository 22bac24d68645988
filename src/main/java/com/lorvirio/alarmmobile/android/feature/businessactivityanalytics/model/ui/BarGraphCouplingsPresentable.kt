/*
 * Sealed base holding a graph's list of bar data points, which subtypes narrow to their own point
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

sealed class BarGraphCouplingsPresentable(
    open val dataPoints: List<BarChartDataPointPresentable>
)
