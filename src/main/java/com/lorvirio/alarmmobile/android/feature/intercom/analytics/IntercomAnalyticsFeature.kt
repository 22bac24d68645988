package com.lorvirio.alarmmobile.android.feature.intercom.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Feature used for analytics.
 */
object IntercomAnalyticsFeature : AnalyticsFeature(featureName = "Intercom")
