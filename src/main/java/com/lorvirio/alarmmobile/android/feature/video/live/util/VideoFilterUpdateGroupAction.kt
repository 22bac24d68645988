/*
 * Shared singleton AnalyticsAction, built from the fixed string "Filter Update Group".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoFilterUpdateGroupAction : AnalyticsAction("Filter Update Group")
