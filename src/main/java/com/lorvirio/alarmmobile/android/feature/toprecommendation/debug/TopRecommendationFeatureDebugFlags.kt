package com.lorvirio.alarmmobile.android.feature.toprecommendation.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * The feature flag defaults to off.
 */
object TopRecommendationFeatureDebugFlags : DebugBoolean() {

    private val key: String = "TOP_RECOMMENDATION_FEATURE"
    private val featureName: String = "Top Recommendation Dashboard Card"
    private val defaultValue: Boolean = false

    override fun getDefaultValue(): Boolean = defaultValue

    /**
     * This toggle has its own key and default, independent of the feature flag above; it is also
     * off by default.
     */
    val isTopRecResponseError: DebugBoolean = object : DebugBoolean() {
        private val key: String = "TOP_RECOMMENDATION_RESPONSE_ERROR"
        private val featureName: String = "Top Recommendation Response Error"
        private val defaultValue: Boolean = false

        override fun getDefaultValue(): Boolean = defaultValue
    }
}
