/*
 * Singleton analytics feature built by passing "Alarms" to AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.alarms.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object AlarmsAnalyticsFeature : AnalyticsFeature("Alarms")
