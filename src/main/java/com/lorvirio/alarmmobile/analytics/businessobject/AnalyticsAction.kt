package com.lorvirio.alarmmobile.analytics.businessobject

/***** ANALYTICS ACTION ***************************************************************************/

open class AnalyticsAction(val eventName: String)
