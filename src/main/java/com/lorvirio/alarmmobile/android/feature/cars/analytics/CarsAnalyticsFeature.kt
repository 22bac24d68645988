/*
 * Defines a singleton analytics feature identified by the name Cars.
 */
package com.lorvirio.alarmmobile.android.feature.cars.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object CarsAnalyticsFeature : AnalyticsFeature("Cars")
