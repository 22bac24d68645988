package com.lorvirio.alarmmobile.analytics.feature

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/***** FEATURE SCREEN *****************************************************************************/

object FeatureScreen : AnalyticsLocation("Feature Screen")
