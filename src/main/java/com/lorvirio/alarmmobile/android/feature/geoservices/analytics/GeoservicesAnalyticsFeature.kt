package com.lorvirio.alarmmobile.android.feature.geoservices.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Singleton to encapsulate analytic data about the geoservices feature.
 */
object GeoservicesAnalyticsFeature : AnalyticsFeature("Geo-Services")
