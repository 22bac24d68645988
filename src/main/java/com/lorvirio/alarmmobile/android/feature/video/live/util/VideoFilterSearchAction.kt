/*
 * Shared singleton AnalyticsAction, built from the fixed string "Filter Search".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoFilterSearchAction : AnalyticsAction("Filter Search")
