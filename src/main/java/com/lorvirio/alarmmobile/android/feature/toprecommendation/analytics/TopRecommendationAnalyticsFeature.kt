/*
 * Provides one shared AnalyticsFeature object, built with the name "TopRecommendation".
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object TopRecommendationAnalyticsFeature : AnalyticsFeature("TopRecommendation")
