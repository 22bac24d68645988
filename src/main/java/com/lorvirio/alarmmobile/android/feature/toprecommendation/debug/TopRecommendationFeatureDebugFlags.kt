/*
 * Defines the debug toggle for the top recommendation dashboard card and a second toggle for
 * response errors, both off by default.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object TopRecommendationFeatureDebugFlags : DebugBoolean() {

    override val key: String = "TOP_RECOMMENDATION_FEATURE"
    override val featureName: String = "Top Recommendation Dashboard Card"
    override val defaultValue: Boolean = false

    /**
     * A separate flag with its own key, nested under the parent object.
     */
    val isTopRecResponseError: DebugBoolean = object : DebugBoolean() {
        override val key: String = "TOP_RECOMMENDATION_RESPONSE_ERROR"
        override val featureName: String = "Top Recommendation Response Error"
        override val defaultValue: Boolean = false
    }
}
