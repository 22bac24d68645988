/*
 * Declares the analytics feature that CardActionSetsLayout reports its metrics under as Scenes.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object ScenesAnalyticsFeature : AnalyticsFeature("Scenes")
