/*
 * Pairs each filter category with a numeric code and a drawable. fromValue turns the string
 * categoryType held by category presentables into one of these entries. The extension helpers use
 * it to detect the video category and to look up a category.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.R

enum class ActivityFilterOptionsCategoryEnum(val value: Int, val iconResource: Int) {
    SECURITY_SYSTEM(0, R.drawable.icn_feature_system),
    LOCATION_OPEN_CLOSE(1, R.drawable.icn_enterprise_open),
    ACCESS_CONTROL(2, R.drawable.icn_user_control_access),
    SENSORS(3, R.drawable.icn_sensor_open),
    SHOOTER_DETECTION_SENSORS(4, R.drawable.icn_gunshot_detector),
    IMAGE_SENSORS(5, R.drawable.icn_feature_images),
    LOCKS(6, R.drawable.icn_feature_locks),
    GARAGE_DOORS(7, R.drawable.icn_garage_closed),
    VIDEO(8, R.drawable.icn_feature_video),
    CARS(9, R.drawable.icn_feature_car),
    LIGHTS(10, R.drawable.icn_feature_lights),
    THERMOSTAT(11, R.drawable.icn_feature_thermostat),
    WATER(12, R.drawable.icn_feature_water),
    USERS(13, R.drawable.icn_feature_users),
    MISCELLANEOUS(14, R.drawable.icn_activity_event),
    LOCATIONS(15, R.drawable.icn_enterprise_group),
    ACCESS_POINTS(16, R.drawable.icn_wifi),
    BUSINESS_ACTIVITY_ANALYTICS(17, R.drawable.icn_va_person),
    FLEX_IO(18, R.drawable.icn_gate_closed),
    TEMPERATURE_SENSORS(19, R.drawable.icn_remote_temperature);

    companion object {
        fun fromValue(value: String): ActivityFilterOptionsCategoryEnum {
            return if (value.isEmpty()) {
                MISCELLANEOUS
            } else {
                // The code-to-entry map is rebuilt on every call. An unmatched number such as "42"
                // yields MISCELLANEOUS, while a non-numeric string throws NumberFormatException
                // from toInt.
                ActivityFilterOptionsCategoryEnum.entries.associateBy { it.value }.getOrDefault(value.toInt(), MISCELLANEOUS)
            }
        }
    }
}
