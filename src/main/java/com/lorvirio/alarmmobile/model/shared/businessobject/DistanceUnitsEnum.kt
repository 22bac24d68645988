/*
 * Converts integer codes into distance units.
 */
package com.lorvirio.alarmmobile.model.shared.businessobject

enum class DistanceUnitsEnum(val value: Int) {
    MILES(0),
    KILOMETRES(1);

    companion object {
        fun fromInt(v: Int): DistanceUnitsEnum {
            // Scans the constants in order, and any unmatched code such as 7 defaults to MILES.
            return DistanceUnitsEnum.values().firstOrNull { it.value == v } ?: MILES
        }
    }
}
