/*
 * Declares the "AddCards" analytics feature as a single shared object.
 */
package com.lorvirio.alarmmobile.android.feature.addcards.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object AddCardsAnalyticsFeature : AnalyticsFeature("AddCards")
