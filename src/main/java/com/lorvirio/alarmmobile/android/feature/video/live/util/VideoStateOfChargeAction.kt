/*
 * Shared singleton AnalyticsAction, built from the fixed string "State of Charge Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStateOfChargeAction : AnalyticsAction("State of Charge Click")
