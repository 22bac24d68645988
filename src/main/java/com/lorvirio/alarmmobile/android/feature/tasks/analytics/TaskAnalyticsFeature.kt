package com.lorvirio.alarmmobile.android.feature.tasks.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * This class defines the TaskAnalytics feature
 */
object TaskAnalyticsFeature : AnalyticsFeature("Tasks")
