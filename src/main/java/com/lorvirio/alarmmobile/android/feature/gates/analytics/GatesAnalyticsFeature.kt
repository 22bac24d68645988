/*
 * Declares the single gates analytics feature, labelled "Gates".
 */
package com.lorvirio.alarmmobile.android.feature.gates.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object GatesAnalyticsFeature : AnalyticsFeature("Gates")
