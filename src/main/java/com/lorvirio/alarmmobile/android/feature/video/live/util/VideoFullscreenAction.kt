/*
 * Shared singleton AnalyticsAction, built from the fixed string "Fullscreen".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoFullscreenAction : AnalyticsAction("Fullscreen")
