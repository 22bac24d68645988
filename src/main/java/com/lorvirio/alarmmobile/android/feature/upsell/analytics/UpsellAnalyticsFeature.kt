/*
 * A single shared analytics feature instance labelled for upsell.
 */
package com.lorvirio.alarmmobile.android.feature.upsell.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object UpsellAnalyticsFeature : AnalyticsFeature("Upsell")
