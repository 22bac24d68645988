/*
 * Singleton analytics feature tag named "Wellness".
 */
package com.lorvirio.alarmmobile.android.feature.wellness.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object WellnessAnalyticsFeature : AnalyticsFeature("Wellness")
