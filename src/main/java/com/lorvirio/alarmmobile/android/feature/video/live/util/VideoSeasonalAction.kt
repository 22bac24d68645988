/*
 * Shared singleton AnalyticsAction, built from the fixed string "Seasonal Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoSeasonalAction : AnalyticsAction("Seasonal Click")
