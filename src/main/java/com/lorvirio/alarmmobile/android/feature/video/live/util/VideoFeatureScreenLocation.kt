/*
 * Shared singleton AnalyticsLocation, built from the fixed string "Feature Screen".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object VideoFeatureScreenLocation : AnalyticsLocation("Feature Screen")
