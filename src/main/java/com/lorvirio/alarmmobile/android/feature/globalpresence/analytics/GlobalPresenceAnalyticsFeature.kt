/*
 * Single shared analytics feature object, passing GlobalPresence to AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object GlobalPresenceAnalyticsFeature : AnalyticsFeature(
    "GlobalPresence"
)
