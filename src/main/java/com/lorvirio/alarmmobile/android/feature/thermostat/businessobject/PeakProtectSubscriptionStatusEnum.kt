/*
 * Maps integer subscription status codes 0 to 2 to enum constants. fromInt returns Unavailable for
 * any code it does not know.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

enum class PeakProtectSubscriptionStatusEnum(val value: Int) {
    Unavailable(0),
    Disabled(1),
    Enabled(2);


    companion object {
        fun fromInt(value: Int): PeakProtectSubscriptionStatusEnum {
            return PeakProtectSubscriptionStatusEnum.values().firstOrNull { enum -> enum.value == value } ?: Unavailable
        }
    }
}
