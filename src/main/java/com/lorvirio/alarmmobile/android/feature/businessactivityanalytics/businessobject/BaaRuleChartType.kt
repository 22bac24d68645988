/*
 * Names the numeric ruleChartType of a card. fromInt matches by value and returns null for unknown
 * numbers such as 6.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

enum class BaaRuleChartType(val value: Int) {
    OCCUPANCY(0),
    OCCUPANCY_THRESHOLD(1),
    PEOPLE_COUNTING(2),
    CROWD_GATHERING(3),
    QUEUE_WAIT_TIME(4),
    QUEUE_LENGTH(5),
    ;

    companion object {
        fun fromInt(value: Int) = entries.firstOrNull { it.value == value }
    }
}
