/*
 * Declares a singleton analytics feature named "Noonlight" for tagging events.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object NoonlightAnalyticsFeature : AnalyticsFeature("Noonlight")
