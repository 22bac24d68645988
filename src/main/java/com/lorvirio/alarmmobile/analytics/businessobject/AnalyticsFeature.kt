package com.lorvirio.alarmmobile.analytics.businessobject

/***** ANALYTICS FEATURE **************************************************************************/

open class AnalyticsFeature(val featureName: String)
