/*
 * Names the analytics feature for event messages, used as the card's metric id.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object EventMessageAnalyticsFeature : AnalyticsFeature("EventMessage")
