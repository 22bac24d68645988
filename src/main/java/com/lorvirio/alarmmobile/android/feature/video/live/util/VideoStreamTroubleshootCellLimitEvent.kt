/*
 * Shared singleton AnalyticsAction, built from the fixed string "Stream Troubleshoot - Cell
 * Limit".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStreamTroubleshootCellLimitEvent : AnalyticsAction("Stream Troubleshoot - Cell Limit")
