/*
 * Singleton analytics feature built by passing "Solar" to AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.solar.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SolarAnalyticsFeature : AnalyticsFeature("Solar")
