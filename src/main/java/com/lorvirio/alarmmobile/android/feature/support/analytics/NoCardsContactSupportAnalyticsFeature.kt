/*
 * Singleton analytics feature created with the name "NoCardsContactSupport".
 */
package com.lorvirio.alarmmobile.android.feature.support.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object NoCardsContactSupportAnalyticsFeature : AnalyticsFeature("NoCardsContactSupport")
