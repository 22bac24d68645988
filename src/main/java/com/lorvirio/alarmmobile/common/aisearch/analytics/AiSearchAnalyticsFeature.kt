/*
 * Singleton analytics feature constructed with the label "Activity".
 */
package com.lorvirio.alarmmobile.common.aisearch.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object AiSearchAnalyticsFeature : AnalyticsFeature("Activity")
