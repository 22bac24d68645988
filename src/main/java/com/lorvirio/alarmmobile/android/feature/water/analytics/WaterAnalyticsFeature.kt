/*
 * Single analytics feature instance whose feature name is Water.
 */
package com.lorvirio.alarmmobile.android.feature.water.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object WaterAnalyticsFeature : AnalyticsFeature(
    featureName = "Water"
)
