/*
 * Defines the analytics action name logged when the activity screen opens.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object ActivityOpenedAction : AnalyticsAction("Activity Opened")
