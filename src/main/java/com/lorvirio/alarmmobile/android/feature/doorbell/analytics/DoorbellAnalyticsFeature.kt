/*
 * Defines a singleton AnalyticsFeature constructed with the name "Doorbell".
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object DoorbellAnalyticsFeature: AnalyticsFeature("Doorbell")
