/*
 * Shared singleton AnalyticsAction, built from the fixed string "Stream Stopped".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStreamStoppedEvent : AnalyticsAction("Stream Stopped")
