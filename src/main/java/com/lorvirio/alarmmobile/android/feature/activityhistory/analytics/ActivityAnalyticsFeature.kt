/*
 * Names the Activity feature for analytics events as one shared object.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object ActivityAnalyticsFeature : AnalyticsFeature("Activity")
