/*
 * Singleton analytics action constructed with the label "Activity | LLM Search".
 */
package com.lorvirio.alarmmobile.common.aisearch.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object AiSearchAnalyticsLlmSearchAction : AnalyticsAction("Activity | LLM Search")
