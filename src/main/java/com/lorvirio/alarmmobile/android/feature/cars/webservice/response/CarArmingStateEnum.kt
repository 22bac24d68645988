/*
 * Maps an integer arming code to a state, treating any unknown code as DISARMED.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

enum class CarArmingStateEnum(val value: Int) {
    DISARMED(1),
    ARMED(2);

    companion object {
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: DISARMED
    }
}
