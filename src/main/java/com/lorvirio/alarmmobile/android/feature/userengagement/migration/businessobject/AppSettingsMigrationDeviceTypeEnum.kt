/*
 * Maps the migration device kinds to Int codes, with NOT_SET at -1 used for anything that cannot
 * be matched.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

enum class AppSettingsMigrationDeviceTypeEnum(val value: Int) {
    NOT_SET(-1),
    PUSH_DEVICE(0),
    GEO_DEVICE(1),
    PUSH_AND_GEO_DEVICE(2),
    ;

    companion object {
        /**
         * fromInt(2) returns PUSH_AND_GEO_DEVICE, while null or an unknown code such as 5 returns
         * NOT_SET.
         */
        fun fromInt(integer: Int?): AppSettingsMigrationDeviceTypeEnum = values().firstOrNull {
            integer?.let { it1 -> it.value == it1 } ?: false
        } ?: NOT_SET
    }
}
