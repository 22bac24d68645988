package com.lorvirio.alarmmobile.analytics.feature.dashboard

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/***** DASHBOARD SCREEN ***************************************************************************/

object DashboardScreen : AnalyticsLocation("Dashboard")
