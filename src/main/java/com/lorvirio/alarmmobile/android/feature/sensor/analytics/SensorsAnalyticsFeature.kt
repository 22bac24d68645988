/*
 * Names the sensors analytics feature with the identifier "Sensors".
 */
package com.lorvirio.alarmmobile.android.feature.sensor.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SensorsAnalyticsFeature : AnalyticsFeature("Sensors")
