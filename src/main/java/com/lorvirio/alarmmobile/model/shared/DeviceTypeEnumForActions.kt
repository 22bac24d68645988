/*
 * Maps integer device-type codes to enum constants through a lookup table built once from every
 * constant's value.
 */
package com.lorvirio.alarmmobile.model.shared

/**
 * This is the enum used in actions
 */
enum class DeviceTypeEnumForActions(val value: Int) {
    UNKNOWN(0),
    SECURITY(1),
    LOCKS(2),
    GARAGE_DOOR(3),
    LIGHTS(4),
    THERMOSTATS(5),
    SHADES(6),
    KEYPADS(7),
    PICOS(8),
    WATER(9),
    AUDIO_ZONE(10),
    AUDIO_CONTROLLER(11),
    ACCESS_CONTROL_DOOR(12),
    DOORBELL(13),
    GATE(14);

    companion object {
        private val valueMap = values().associateBy(DeviceTypeEnumForActions::value)
        /**
         * Unrecognised codes such as 15 or -1 resolve to UNKNOWN rather than null.
         */
        @JvmStatic fun fromInt(type: Int) = valueMap[type] ?: UNKNOWN
    }
}
