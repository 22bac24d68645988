/*
 * Declares a single analytics feature object labelled "Irrigation".
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object IrrigationAnalyticsFeature: AnalyticsFeature("Irrigation")
