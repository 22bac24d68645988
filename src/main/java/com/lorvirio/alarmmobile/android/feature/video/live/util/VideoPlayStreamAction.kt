/*
 * Shared singleton AnalyticsAction, built from the fixed string "Play Stream".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoPlayStreamAction : AnalyticsAction("Play Stream")
