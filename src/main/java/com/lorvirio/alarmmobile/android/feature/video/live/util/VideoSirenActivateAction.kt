/*
 * Shared singleton AnalyticsAction, built from the fixed string "Siren Activate Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoSirenActivateAction : AnalyticsAction("Siren Activate Click")
