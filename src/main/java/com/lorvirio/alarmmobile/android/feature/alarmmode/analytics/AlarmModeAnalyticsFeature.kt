/*
 * Analytics feature object that tags events with the AlarmMode label.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object AlarmModeAnalyticsFeature : AnalyticsFeature ("AlarmMode")
