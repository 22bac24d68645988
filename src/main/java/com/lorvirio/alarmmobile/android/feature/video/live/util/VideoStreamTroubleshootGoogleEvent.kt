/*
 * Shared singleton AnalyticsAction, built from the fixed string "Stream Troubleshoot - Turned Off
 * in Google".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStreamTroubleshootGoogleEvent : AnalyticsAction("Stream Troubleshoot - Turned Off in Google")
