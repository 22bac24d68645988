package com.lorvirio.alarmmobile.android.feature.dailysummary.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Analytics feature for the daily summary Highlights feature.
 */
object HighlightsAnalyticsFeature : AnalyticsFeature("Highlights")
