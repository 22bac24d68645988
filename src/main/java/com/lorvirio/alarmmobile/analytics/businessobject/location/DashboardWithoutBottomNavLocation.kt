package com.lorvirio.alarmmobile.analytics.businessobject.location

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/***** DASHBOARD WITHOUT BOTTOM NAV LOCATION ******************************************************/

object DashboardWithoutBottomNavLocation : AnalyticsLocation("Dashboard_Without_Bottom_Nav")
