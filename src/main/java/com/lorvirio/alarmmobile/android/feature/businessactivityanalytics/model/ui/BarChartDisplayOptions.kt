/*
 * Sealed base giving each chart display variant a fixed visibleBarsNumber.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

sealed class BarChartDisplayOptions(
    val visibleBarsNumber: Int
)
