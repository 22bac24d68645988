/*
 * Shared singleton AnalyticsAction, built from the fixed string "Stream Troubleshoot -
 * Incompatible Resolution".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStreamTroubleshootResolutionEvent : AnalyticsAction("Stream Troubleshoot - Incompatible Resolution")
