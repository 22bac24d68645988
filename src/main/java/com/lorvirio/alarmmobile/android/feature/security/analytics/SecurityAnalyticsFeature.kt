/*
 * Declares one shared analytics feature instance labelled "Security".
 */
package com.lorvirio.alarmmobile.android.feature.security.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SecurityAnalyticsFeature: AnalyticsFeature("Security")
