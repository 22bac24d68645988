package com.lorvirio.alarmmobile.android.feature.drone.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * [AnalyticsFeature] for Drone Service events
 */
object DroneAnalyticsFeature : AnalyticsFeature("Drones")
