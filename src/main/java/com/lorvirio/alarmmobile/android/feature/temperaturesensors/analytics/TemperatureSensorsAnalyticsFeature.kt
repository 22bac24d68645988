/*
 * Analytics feature singleton carrying the "TemperatureSensors" feature name.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object TemperatureSensorsAnalyticsFeature : AnalyticsFeature("TemperatureSensors")
