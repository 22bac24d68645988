package com.lorvirio.alarmmobile.android.menu.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * An AnalyticsFeature stores the title of a page to track (used as the page title in teh Analytics UI),
 * and may be updated to include more information as needed.
 */
object MenuAnalyticsFeature : AnalyticsFeature("Menu")
