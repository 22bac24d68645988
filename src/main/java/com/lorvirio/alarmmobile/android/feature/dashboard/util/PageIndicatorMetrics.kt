/*
 * Pairs a maximum indicator count with the padding applied to indicators.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util

class PageIndicatorMetrics(val maximumIndicators: Int, val padding: Int)
