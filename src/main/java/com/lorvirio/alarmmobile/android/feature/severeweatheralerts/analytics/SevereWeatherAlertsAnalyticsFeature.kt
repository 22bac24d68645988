/*
 * Provides one shared analytics feature object, built by passing "SevereWeatherAlerts" to
 * AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SevereWeatherAlertsAnalyticsFeature: AnalyticsFeature("SevereWeatherAlerts")
