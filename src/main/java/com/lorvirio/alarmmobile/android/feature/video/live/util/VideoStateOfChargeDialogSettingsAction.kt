/*
 * Shared singleton AnalyticsAction, built from the fixed string "State of Charge - Dialog go to
 * Settings".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoStateOfChargeDialogSettingsAction : AnalyticsAction("State of Charge - Dialog go to Settings")
