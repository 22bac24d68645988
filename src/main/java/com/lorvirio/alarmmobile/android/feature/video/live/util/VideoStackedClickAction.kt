/*
 * Shared singleton AnalyticsAction, built from the fixed string "Stacked".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStackedClickAction : AnalyticsAction("Stacked")
