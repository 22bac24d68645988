/*
 * Registers the analytics feature named SBTemperatureMonitors, under which this card's events are
 * grouped.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SBTemperatureMonitorsAnalyticsFeature : AnalyticsFeature(featureName = "SBTemperatureMonitors")
