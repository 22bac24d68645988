/*
 * Singleton analytics feature that passes the label "Issues" to AnalyticsFeature.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object IssuesAnalyticsFeature : AnalyticsFeature("Issues")
