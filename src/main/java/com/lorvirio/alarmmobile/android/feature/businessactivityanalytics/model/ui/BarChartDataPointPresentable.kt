/*
 * Sealed base for bar points, with timeFrameStart open for subclasses to override.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

sealed class BarChartDataPointPresentable(
    open val timeFrameStart: Long,
    private val data: Int?,
    private val timeInterval: String?
)
