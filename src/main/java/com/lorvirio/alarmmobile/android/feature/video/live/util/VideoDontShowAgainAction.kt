/*
 * Shared singleton AnalyticsAction, built from the fixed "Max Streams" string.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoDontShowAgainAction : AnalyticsAction("Max Streams - Don't Show Again")
