/*
 * Analytics location object that tags events with the card assessment screen label.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object AlarmModePendoAnalytics : AnalyticsLocation ("Card Assessment Screen")
