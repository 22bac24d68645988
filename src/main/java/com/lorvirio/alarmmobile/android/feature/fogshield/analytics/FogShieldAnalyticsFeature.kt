/*
 * Declares one AnalyticsFeature instance built with the name FogShield.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object FogShieldAnalyticsFeature : AnalyticsFeature(
    "FogShield"
)
