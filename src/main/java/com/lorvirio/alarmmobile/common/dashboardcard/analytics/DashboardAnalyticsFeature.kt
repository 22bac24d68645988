/*
 * Singleton analytics feature built with the name "Dashboard"; it adds no members.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object DashboardAnalyticsFeature: AnalyticsFeature("Dashboard") {}
