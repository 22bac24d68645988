package com.lorvirio.alarmmobile.android.feature.mydealer.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * AnalyticsFeature for app analytics in MyDealer.
 */
object MyDealerAnalyticsFeature : AnalyticsFeature("MyDealer")
