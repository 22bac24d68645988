/*
 * Analytics feature named "Devices", which the devices card layout reports as its metric id.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object DevicesAnalyticsFeature : AnalyticsFeature("Devices")
