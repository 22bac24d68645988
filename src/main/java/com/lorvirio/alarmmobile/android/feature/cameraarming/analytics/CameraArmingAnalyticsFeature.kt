package com.lorvirio.alarmmobile.android.feature.cameraarming.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * The CameraArming feature for tracking analytics events
 */
object CameraArmingAnalyticsFeature : AnalyticsFeature("CameraArming")
