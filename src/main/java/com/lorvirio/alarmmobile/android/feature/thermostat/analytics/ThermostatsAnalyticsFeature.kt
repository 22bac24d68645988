/*
 * Supplies a single AnalyticsFeature instance labelled "Thermostats" for grouping analytics
 * events.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object ThermostatsAnalyticsFeature : AnalyticsFeature("Thermostats")
