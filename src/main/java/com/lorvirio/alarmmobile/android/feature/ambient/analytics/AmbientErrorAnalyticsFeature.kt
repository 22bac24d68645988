package com.lorvirio.alarmmobile.android.feature.ambient.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Use this Analytics Feature for capturing error logs.
 */
object AmbientErrorAnalyticsFeature : AnalyticsFeature("AmbientError")
