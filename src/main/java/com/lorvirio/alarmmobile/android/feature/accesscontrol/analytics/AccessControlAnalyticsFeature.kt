package com.lorvirio.alarmmobile.android.feature.accesscontrol.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * Analytics feature tag for access control
 *
 * Sends analytics events with tag "AccessControl" to indicate they came from access control
 */

object AccessControlAnalyticsFeature : AnalyticsFeature("AccessControl")
