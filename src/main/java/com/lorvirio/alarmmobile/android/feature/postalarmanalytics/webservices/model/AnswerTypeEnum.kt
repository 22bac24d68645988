/*
 * Maps the integer answer type from JSON to a constant; any unmatched value, such as 3, falls back
 * to UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

enum class AnswerTypeEnum(val value: Int) {

    UNKNOWN(-1),
    BUTTON(1),
    FILL_IN_RESPONSE(2);

    companion object {

        fun fromInt(enumInt: Int): AnswerTypeEnum =
            AnswerTypeEnum.entries.firstOrNull { it.value == enumInt } ?: UNKNOWN
    }
}
