/*
 * Maps integer codes to solar card layouts; fromInt returns TODAY_SOLAR_PRODUCTION_DATA for any
 * unlisted code, such as 5.
 */
package com.lorvirio.alarmmobile.model.solar.businessobject

enum class SolarCardUiPermutationEnum(val value: Int) {
    TODAY_SOLAR_PRODUCTION_DATA(0),
    CONNECT_SOLAR_ACCOUNT(1),
    SOLAR_PRODUCTION_GRAPH(2);

    companion object {
        @JvmStatic public fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: TODAY_SOLAR_PRODUCTION_DATA
    }
}
