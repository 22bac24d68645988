/*
 * Shared singleton AnalyticsAction, built from the fixed string "Stream Troubleshoot".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStreamTroubleshootEvent : AnalyticsAction("Stream Troubleshoot")
