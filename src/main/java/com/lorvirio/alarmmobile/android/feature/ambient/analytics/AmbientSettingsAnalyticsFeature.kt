package com.lorvirio.alarmmobile.android.feature.ambient.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Use this Analytics Feature for tracking Ambient Settings screens
 */
object AmbientSettingsAnalyticsFeature : AnalyticsFeature("AmbientSettings")
