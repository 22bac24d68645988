/*
 * Registers the business-hour feature with analytics under the key "BusinessHour".
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object BusinessHourAnalyticsFeature : AnalyticsFeature("BusinessHour")
