/*
 * Shared singleton AnalyticsAction, built from the fixed string "Go To Recordings No Streaming
 * Permission".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoGoToRecordingsNoStreamingPermissionEvent : AnalyticsAction("Go To Recordings No Streaming Permission")
