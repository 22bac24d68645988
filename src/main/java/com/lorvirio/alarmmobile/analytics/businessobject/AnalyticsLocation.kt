package com.lorvirio.alarmmobile.analytics.businessobject

/***** ANALYTICS LOCATION *************************************************************************/

open class AnalyticsLocation(val locationName: String)
