/*
 * Maps integer codes to production rating levels; fromInt falls back to UNKNOWN for unmatched
 * codes such as -1 or 4.
 */
package com.lorvirio.alarmmobile.model.solar.businessobject

enum class SolarEfficiencyRatingEnum(val value: Int) {
    UNKNOWN(0),
    LOW_PRODUCTION(1),
    AVERAGE_PRODUCTION(2),
    HIGH_PRODUCTION(3);

    companion object {
        @JvmStatic public fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
