/*
 * Names the energy feature "Energy" for analytics reporting.
 */
package com.lorvirio.alarmmobile.android.feature.energy.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object EnergyAnalyticsFeature : AnalyticsFeature("Energy")
