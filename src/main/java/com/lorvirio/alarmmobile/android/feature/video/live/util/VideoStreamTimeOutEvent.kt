/*
 * Shared singleton AnalyticsAction, built from the fixed string "Stream Timed Out".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStreamTimeOutEvent : AnalyticsAction("Stream Timed Out")
