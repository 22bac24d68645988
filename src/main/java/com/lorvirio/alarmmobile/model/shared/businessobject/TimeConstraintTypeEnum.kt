/*
 * Converts integer codes into constraint types through a map keyed by each constant's value.
 */
package com.lorvirio.alarmmobile.model.shared.businessobject

enum class TimeConstraintTypeEnum(val value: Int) {
    NONE(0),
    MIN(1),
    MAX(2);

    companion object Converter {
        private val map = TimeConstraintTypeEnum.values().associateBy(TimeConstraintTypeEnum::value)
        /**
         * Codes outside 0..2 fall back to NONE.
         */
        fun fromInt(type: Int) = map[type] ?: NONE
    }

}
