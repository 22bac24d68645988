package com.lorvirio.alarmmobile.android.feature.dashboard.util

/**
 * Indicator count that fits the width, plus per-side padding in pixels.
 */
class PageIndicatorMetrics(private val maximumIndicators: Int, private val padding: Int)
