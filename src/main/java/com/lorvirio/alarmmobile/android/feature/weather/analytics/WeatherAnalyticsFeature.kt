package com.lorvirio.alarmmobile.android.feature.weather.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Analytics feature for the Weather card.
 */
object WeatherAnalyticsFeature : AnalyticsFeature("Weather")
