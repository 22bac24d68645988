/*
 * Irrigation brands keyed by integer ID, where fromBrandId returns UNKNOWN for 0 or any unmatched
 * ID such as 5.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class IrrigationBrandEnum(val value: Int) {
    UNKNOWN(0),
    RACHIO(1),
    RAINBIRD(2),
    HYDRAWISE(3);

    companion object {
        @JvmStatic
        fun fromBrandId(id: Int): IrrigationBrandEnum {
            return values().firstOrNull { it.value == id } ?: UNKNOWN
        }
    }
}
