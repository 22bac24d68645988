/*
 * Shared singleton AnalyticsAction, built from the fixed string "Grid 2x2 Portrait".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoGrid2x2PortraitAction : AnalyticsAction("Grid 2x2 Portrait")
