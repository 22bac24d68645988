package com.lorvirio.alarmmobile.android.feature.noisemonitor.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/** Analytics feature for noise monitor events. */
object NoiseMonitorAnalyticsFeature : AnalyticsFeature("Noise_Monitors")
