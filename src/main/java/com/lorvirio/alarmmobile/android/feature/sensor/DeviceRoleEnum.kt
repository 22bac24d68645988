package com.lorvirio.alarmmobile.android.feature.sensor

/**
 * Roles a device can have. [parseDeviceRoles] turns a ";"-separated list of role values
 * into the matching roles, unknown values becoming [UNCATEGORIZED].
 */
enum class DeviceRoleEnum(val value: Int) {
    UNCATEGORIZED(0),
    FREEZER_TEMPERATURE_SENSOR(1),
    FRIDGE_TEMPERATURE_SENSOR(2),
    AMBIENT_TEMPERATURE_SENSOR(3),
    GARAGE_DOOR_OPENER(4),
    GATE(5),
    COMMERCIAL_DOOR_OPERATOR(6),
    PULL_APART_SENSOR(7),
    DRIVEWAY_SENSOR(8),
    ;

    companion object {
        fun fromInt(value: Int) = entries.find { it.value == value } ?: UNCATEGORIZED

        @JvmStatic
        fun parseDeviceRoles(deviceRoles: String?): List<DeviceRoleEnum> {
            // Null or "" gives an empty list. Every entry must parse as Int, so "1;;2" throws
            // NumberFormatException. "1;4;99" gives FREEZER_TEMPERATURE_SENSOR,
            // GARAGE_DOOR_OPENER, UNCATEGORIZED.
            return if (deviceRoles.isNullOrEmpty()) emptyList()
                else deviceRoles.split(";")
                    .map { fromInt(it.toInt()) }
        }
    }
}
