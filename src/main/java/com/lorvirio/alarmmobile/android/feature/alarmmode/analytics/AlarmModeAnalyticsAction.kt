/*
 * Analytics action object carrying the label for the device location card appearing.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object AlarmModeAnalyticsAction : AnalyticsAction ("Device Location Card Appeared")
