package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

/**
 * Representing Time Frame of bar graph
 */
enum class TimeFrameType (
    val value: Int
) {

    /**
     * This is the only constant, so only value 0 has a time frame.
     */
    DAILY(0)
}
