package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

/**
 * This class contains all the information that the bar chart ui needs to know to display the data in a given bar.
 */
data class ThresholdBarChartDataPointPresentable(
    override val timeFrameStart: Long,
    val data: Int?,
    val displayData: String,
    val timeInterval: String?,
    val color: Int,
    val dataContentDescription: String,
    val timeIntervalContentDescription: String
) : BarChartDataPointPresentable(timeFrameStart, data, timeInterval)
