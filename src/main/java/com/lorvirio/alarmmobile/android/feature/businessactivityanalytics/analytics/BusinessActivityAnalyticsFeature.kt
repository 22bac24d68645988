package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Analytics feature for business activity analytics.
 */
object BusinessActivityAnalyticsFeature: AnalyticsFeature("BusinessActivityAnalytics")
