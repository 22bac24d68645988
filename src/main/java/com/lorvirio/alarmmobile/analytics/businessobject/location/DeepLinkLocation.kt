package com.lorvirio.alarmmobile.analytics.businessobject.location

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/***** DEEP LINK LOCATION *************************************************************************/

object DeepLinkLocation : AnalyticsLocation("Deep Link")
