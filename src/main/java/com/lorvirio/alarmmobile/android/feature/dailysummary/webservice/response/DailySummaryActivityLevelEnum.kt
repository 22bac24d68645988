/*
 * Three activity levels, each tied to an integer code.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

enum class DailySummaryActivityLevelEnum(val value: Int) {
    ACTIVITY_LOW(0),
    ACTIVITY_MEDIUM(1),
    ACTIVITY_HIGH(2);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): DailySummaryActivityLevelEnum {
            // Linear search; an unmatched code such as 5 yields ACTIVITY_LOW.
            return values().firstOrNull { it.value == value } ?: ACTIVITY_LOW
        }
    }
}
