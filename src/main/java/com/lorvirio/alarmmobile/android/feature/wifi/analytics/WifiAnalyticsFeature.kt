/*
 * Registers the Wi-Fi analytics feature as a single AnalyticsFeature object named "Wifi".
 */
package com.lorvirio.alarmmobile.android.feature.wifi.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object WifiAnalyticsFeature : AnalyticsFeature("Wifi")
