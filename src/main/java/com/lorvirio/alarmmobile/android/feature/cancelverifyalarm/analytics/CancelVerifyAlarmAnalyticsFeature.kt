/*
 * Declares the CancelVerifyAlarm analytics feature as a single shared object.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object CancelVerifyAlarmAnalyticsFeature: AnalyticsFeature("CancelVerifyAlarm")
