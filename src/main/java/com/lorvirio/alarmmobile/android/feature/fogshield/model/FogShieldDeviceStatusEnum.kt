/*
 * Numeric device states, with lookup from raw integers.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

enum class FogShieldDeviceStatusEnum(val value: Int) {
    UNKNOWN(0),
    DEPLOYED(1),
    SCHEDULED(2),
    DEPLOYING(3),
    IDLE(4),
    TROUBLE_CONDITION(5);


    companion object {
        /**
         * Unmatched values, such as fromInt(9), fall back to UNKNOWN.
         */
        fun fromInt(value: Int) =
            FogShieldDeviceStatusEnum.entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
