/*
 * Shared singleton AnalyticsAction, built from the fixed string "Combo".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoComboClickAction : AnalyticsAction("Combo")
