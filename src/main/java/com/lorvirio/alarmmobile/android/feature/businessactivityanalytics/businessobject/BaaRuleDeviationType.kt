/*
 * Names the deviation codes that a card's devType carries, looked up from a numeric string or an
 * Int by value rather than declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

enum class BaaRuleDeviationType(val value: Int) {
    NORMAL(1),
    BELOW_NORMAL(0),
    ABOVE_NORMAL(2),
    NORMAL_WEEK_ONE(4),
    BELOW_NORMAL_WEEK_ONE(3),
    ABOVE_NORMAL_WEEK_ONE(5),
    ;

    companion object {
        /**
         * Parses the string to an Int and matches it, so "0" gives BELOW_NORMAL, while "abc" or
         * null gives null.
         */
        fun fromString(value: String?) =
            value?.let {
                try {
                    entries.find { type -> type.value == value.toInt() }
                } catch (e: NumberFormatException) {
                    null
                }
            }

        fun fromInt(value: Int) = entries.firstOrNull { it.value == value }
    }
}
