package com.lorvirio.alarmmobile.feature.audio.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * AudioAnalyticsFeature to be used for events related to Audio
 */
object AudioAnalyticsFeature : AnalyticsFeature("Audio")
