package com.lorvirio.alarmmobile.analytics.businessobject.location

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/***** BOTTOM NAV LOCATION ************************************************************************/

object BottomNavLocation : AnalyticsLocation("Bottom Nav")
