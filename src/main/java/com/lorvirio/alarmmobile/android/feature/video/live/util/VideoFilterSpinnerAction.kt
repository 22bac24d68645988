/*
 * Shared singleton AnalyticsAction, built from the fixed string "Filter Spinner Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoFilterSpinnerAction : AnalyticsAction("Filter Spinner Click")
