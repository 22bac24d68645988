/*
 * Carries the maximum value setting for the chart's Y axis.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

data class YAxisOptions(
    val maxValue: Int
)
