/*
 * Shared singleton AnalyticsAction, built from the fixed string "Go To Recordings Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoGoToRecordingsAction : AnalyticsAction("Go To Recordings Click")
