package com.lorvirio.alarmmobile.android.feature.locks.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

/**
 * One shared instance that passes the fixed name Locks to AnalyticsFeature, the feature name the
 * locks card and screen report their events under.
 */
object LocksAnalyticsFeature : AnalyticsFeature("Locks")
