/*
 * Shared singleton AnalyticsAction, built from the fixed string "Record Now Clip Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoRecordNowClipAction : AnalyticsAction("Record Now Clip Click")
