/*
 * Names the Video feature for analytics reporting through AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.video.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object VideoAnalyticsFeature :
    AnalyticsFeature("Video")
