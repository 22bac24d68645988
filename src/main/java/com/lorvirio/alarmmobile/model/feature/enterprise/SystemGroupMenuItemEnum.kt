/*
 * Maps the integer menu type codes to menu entries, and provides a reverse lookup that turns any
 * unmapped code into UNKNOWN.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

enum class SystemGroupMenuItemEnum(val value: Int) {
    UNKNOWN(0),
    SUMMARY(1),
    THERMOSTATS(2),
    REPORTS(3),
    USER_ACCESS(4),
    TEMPERATURES(5),
    VIDEO(6),
    USERS(7),
    OCCUPANCY(8),
    LOGIN_INFORMATION(9),
    SUPPORT(10),
    LOCATIONS_OVERVIEW(12),
    FLEET(13),
    PERSONAL_SAFETY(14),
    DEVICE_ACCESS(15),
    IDENTITY_PROVIDER_SETUP(16),
    RESTRICTED_ACCESS(17),
    NOTIFICATIONS(18),
    ENTERPRISE_ACTIVITY(19),
    COMMUNITY_RESIDENT(20);

    companion object Converter {
        private val map = values().associateBy(SystemGroupMenuItemEnum::value)
        /**
         * No entry has code 11, so fromInt(11) returns UNKNOWN, and so does any negative code.
         */
        fun fromInt(type: Int) = map[type] ?: UNKNOWN
    }
}
