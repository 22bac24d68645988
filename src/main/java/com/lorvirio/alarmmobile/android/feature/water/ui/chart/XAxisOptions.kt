/*
 * Pairs the number of bars the X axis shows with the formatter for its labels.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import com.github.mikephil.charting.formatter.ValueFormatter

data class XAxisOptions(
    val numberOfVisibleBars: Int,
    val labelFormatter: ValueFormatter
)
