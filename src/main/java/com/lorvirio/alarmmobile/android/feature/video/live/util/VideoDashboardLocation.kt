/*
 * Shared singleton AnalyticsLocation, built from the fixed string "Dashboard".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object VideoDashboardLocation : AnalyticsLocation("Dashboard")
