/*
 * Names the garage-door feature for analytics by passing "GarageDoors" to AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.garage.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object GarageDoorsAnalyticsFeature : AnalyticsFeature("GarageDoors")
