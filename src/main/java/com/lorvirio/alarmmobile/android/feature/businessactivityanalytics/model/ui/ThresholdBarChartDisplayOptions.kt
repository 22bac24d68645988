package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

/**
 * Contains information to pass to the chart to determine how best to display the data.
 */
object ThresholdBarChartDisplayOptions : BarChartDisplayOptions(12)
