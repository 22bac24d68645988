/*
 * Shared singleton AnalyticsAction, built from the fixed string "Grid 3x3 Landscape".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoGrid3x3LandscapeAction : AnalyticsAction("Grid 3x3 Landscape")
