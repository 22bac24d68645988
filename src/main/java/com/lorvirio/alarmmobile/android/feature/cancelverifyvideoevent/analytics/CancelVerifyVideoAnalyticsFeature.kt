/*
 * Names the analytics feature "CancelVerifyVideo" as a singleton AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object CancelVerifyVideoAnalyticsFeature : AnalyticsFeature("CancelVerifyVideo")
