/*
 * Singleton analytics feature built by passing "Ambient" to AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object AmbientAnalyticsFeature : AnalyticsFeature("Ambient")
