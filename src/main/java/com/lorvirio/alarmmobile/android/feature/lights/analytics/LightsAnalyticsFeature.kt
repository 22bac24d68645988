/*
 * A singleton analytics feature named "Lights". CardLightsLayout uses its name as the card's
 * metric id.
 */
package com.lorvirio.alarmmobile.android.feature.lights.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object LightsAnalyticsFeature: AnalyticsFeature("Lights")
