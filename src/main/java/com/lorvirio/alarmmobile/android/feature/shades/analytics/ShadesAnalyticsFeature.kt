/*
 * Registers the Shades feature for analytics under the name "Shades".
 */
package com.lorvirio.alarmmobile.android.feature.shades.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object ShadesAnalyticsFeature : AnalyticsFeature("Shades")
