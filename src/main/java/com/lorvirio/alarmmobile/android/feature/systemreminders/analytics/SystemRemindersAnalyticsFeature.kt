/*
 * A singleton analytics feature identified by the string "SystemReminders".
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SystemRemindersAnalyticsFeature : AnalyticsFeature("SystemReminders")
