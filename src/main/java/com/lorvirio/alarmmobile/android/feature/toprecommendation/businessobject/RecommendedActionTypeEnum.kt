/*
 * Maps the integer action codes of recommended item actions to enum constants.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

enum class RecommendedActionTypeEnum(val value: Int) {
    UNKNOWN(-1),
    OPENFEATURESCREEN(0),
    DISMISS(1);
    
    companion object {
        /**
         * An unmatched code, such as 7, gives UNKNOWN instead of failing.
         */
        fun fromInt(value: Int) =
            RecommendedActionTypeEnum.entries.find { it.value == value } ?: UNKNOWN
    }
}
