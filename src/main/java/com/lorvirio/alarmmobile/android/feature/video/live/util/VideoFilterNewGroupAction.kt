/*
 * Shared singleton AnalyticsAction, built from the fixed string "Filter New Group".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoFilterNewGroupAction : AnalyticsAction("Filter New Group")
