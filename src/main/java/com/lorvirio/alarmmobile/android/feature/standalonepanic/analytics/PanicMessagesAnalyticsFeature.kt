/*
 * Defines a singleton analytics feature identified by the string PanicMessages.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object PanicMessagesAnalyticsFeature : AnalyticsFeature("PanicMessages")
