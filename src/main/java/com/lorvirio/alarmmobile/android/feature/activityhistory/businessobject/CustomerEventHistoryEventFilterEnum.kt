/*
 * Maps each numeric event-history filter code to an optional drawable for its icon, and looks
 * icons up by the code's string form. Entries store the code as an Int, but getIconResource takes
 * a String and compares it with each entry's printed code, so callers can pass a textual filter id
 * without parsing it. Icons come from two resource classes: the app's own R and the common UI
 * module's R, imported under the CommonUiR alias.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * value is the numeric filter code that getIconResource matches on. iconResource is null for
 * filters without an icon, so every consumer must handle a missing drawable. No two entries share
 * a code, so the first match found is the only match.
 */
enum class CustomerEventHistoryEventFilterEnum(val value: Int, @DrawableRes val iconResource: Int?) {
    /**
     * NONE has code 0 and no icon, so looking up "0" gives null, just as an unknown code does.
     */
    NONE(0, null),
    ALARMS(1, CommonUiR.drawable.icn_alarm),
    /**
     * Combined filters coexist with split ones further down: ARM_DISARM (2) sits beside ARM (68)
     * and DISARM (69), and it reuses the armed-away icon that ARM also uses.
     */
    ARM_DISARM(2, R.drawable.icn_system_armed_away),
    /**
     * Icons are not unique. POINT_CENTRAL_ACCESSES shares one drawable with ACCESS_CONTROL_EVENT
     * (28), and SENSOR_ACTIVITY shares one with DOOR_ACTIVITY and DOOR_ACCESSED, so an icon cannot
     * be mapped back to a single filter.
     */
    POINT_CENTRAL_ACCESSES(3, R.drawable.icn_user_control_access),
    POINT_CENTRAL_VRM_DASHBOARD(4, null),
    LOGINS(5, R.drawable.icn_login),
    FAILED_LOGINS(6, CommonUiR.drawable.icn_warning),
    SENSOR_ACTIVITY(7, R.drawable.icn_user_control_open),
    VIDEO_CLIPS(8, R.drawable.icn_video_record),
    CAMERA_NOT_RESPONDING(9, null),
    IMAGE_EVENTS(10, R.drawable.icn_feature_images),
    IMAGE_EVENTS_WITH_CONTEXT(11, null),
    BATTERY(12, R.drawable.icn_battery_full),
    LOW_BATTERY_REPORTED(13, R.drawable.icn_battery_10_percent),
    /**
     * The combined power entry (14) has no icon, and neither do its split forms, LOST_POWER (87)
     * and POWER_RESTORED (88).
     */
    LOST_POWER_POWER_RESTORED(14, null),
    TAMPER(15, R.drawable.icn_tamper),
    BYPASSED(16, R.drawable.icn_sensor_bypass),
    LIGHTS_AND_SWITCHES_ON_OFF(17, R.drawable.icn_switch_off),
    LOCKS_LOCKED_UNLOCKED(18, R.drawable.icn_lock_locked),
    WATER_SENSOR_ISSUE(19, R.drawable.icn_watermeter_extended),
    SUMP_PUMP_ISSUE(20, R.drawable.icn_sumppump_critical),
    DOORBELL_CALL(21, R.drawable.icn_doorbell),
    SMOKE_CO_SENSOR_EVENT(22, R.drawable.icn_smoke_detector),
    TEMPERATURE_OUT_OF_BOUNDS(23, null),
    OTHER(24, null),
    BACKUP(25, null),
    IMAGE_EVENTS_EXCLUDE_DELETED(26, null),
    BE_CLOSE_NOTIFICATIONS(27, null),
    ACCESS_CONTROL_EVENT(28, R.drawable.icn_user_control_access),
    DOOR_ACTIVITY(29, R.drawable.icn_user_control_open),
    DOOR_ACCESSED(30, R.drawable.icn_user_control_open),
    UNAUTHORIZED_ACCESS_ATTEMPT(31, null),
    DOOR_HELD_OPEN(32, null),
    DOOR_FORCED_OPEN(33, null),
    DOOR_LOCKED_UNLOCKED(34, R.drawable.icn_lock_locked),
    LOCATION_OPEN_CLOSE(35, R.drawable.icn_enterprise_closed),
    BUSINESS_HOUR_WARNINGS(36, null),
    OPENED_ON_TIME(37, R.drawable.icn_enterprise_open),
    CLOSED_ON_TIME(38, R.drawable.icn_enterprise_closed),
    OPENED_EARLY(39, null),
    CLOSED_UNEXPECTEDLY(40, null),
    OPENED_LATE(41, null),
    CLOSED_LATE(42, null),
    WELLNESS_ACTIVITY(43, R.drawable.icn_wellness_activity),
    UNEXPECTED_WELLNESS_ACTIVITY(44, null),
    WELLNESS_COMMUNICATION(45, null),
    WELLNESS_RELATED_EVENT_HISTORY_ITEMS(46, null),
    PLAYBACK_PAGES_EVENT_HISTORY_ITEMS(47, null),
    SHOW_OTHER_CLIPS(48, null),
    ACCESS_HISTORY_REPORT(49, null),
    BUSINESS_ACTIVITY_ANALYTICS_ALERTS(50, null),
    WATER_ALERTS(51, R.drawable.icn_watermeter_leak),
    FAILURES(52, null),
    DIAGNOSTIC_ISSUES(53, null),
    LOW_FUEL(54, R.drawable.icn_car_lowfuel),
    ENGINE_STARTED_STOPPED(55, R.drawable.icn_car_stop),
    DRIVER_BEHAVIOR(56, null),
    CAR_REMINDER_ALERTS(57, null),
    DOCUMENT_REMINDER_ALERT(58, null),
    MONITORING_STATION_EVENTS(59, R.drawable.icn_feature_centralstation),
    APK_UPDATE(60, null),
    PACKAGE_ALERTS(61, R.drawable.icn_package_delivery),
    LIVE_GUNSHOT_DETECTED(62, R.drawable.icn_gunshot_detected),
    SIMULATED_GUNSHOT_DETECTED(63, null),
    GUNSHOT_SENSOR_MAINTENANCE_WARNING(64, null),
    GARAGE_DOOR_OPENED_CLOSED(65, R.drawable.icn_garage_open),
    SD_CARD(66, R.drawable.icn_micro_sd),
    ASSOCIATED_DEVICES_AND_CURRENT_CAMERA(67, null),
    ARM(68, R.drawable.icn_system_armed_away),
    DISARM(69, R.drawable.icn_system_disarmed),
    SENSOR_OPENED(70, R.drawable.icn_sensor_open),
    SENSOR_CLOSED(71, R.drawable.icn_sensor_closed),
    LIGHTS_AND_SWITCHES_ON(72, R.drawable.icn_light_on),
    LIGHTS_AND_SWITCHES_OFF(73, R.drawable.icn_light_off),
    LOCKS_LOCKED(74, R.drawable.icn_lock_locked),
    LOCKS_UNLOCKED(75, R.drawable.icn_lock_unlocked),
    SMOKE_EVENT(76, R.drawable.icn_smoke_detector),
    CO_SENSOR_EVENT(77, R.drawable.icn_smoke_detector),
    LOCATION_OPEN(78, R.drawable.icn_enterprise_open),
    LOCATION_CLOSE(79, R.drawable.icn_enterprise_closed),
    DOOR_LOCKED(80, R.drawable.icn_lock_locked),
    DOOR_UNLOCKED(81, R.drawable.icn_lock_unlocked),
    GARAGE_DOOR_OPENED(82, R.drawable.icn_garage_open),
    GARAGE_DOOR_CLOSED(83, R.drawable.icn_garage_closed),
    ENGINE_STARTED(84, R.drawable.icn_car_start),
    ENGINE_STOPPED(85, R.drawable.icn_car_stop),
    DRONE_ACTIVITY(86, R.drawable.icn_drone),
    LOST_POWER(87, null),
    POWER_RESTORED(88, null),
    MOTION_DETECTED(89, R.drawable.icn_motion_active),
    MOTION_IDLE(90, R.drawable.icn_motion_idle),
    PERSON_DETECTED(91, R.drawable.icn_va_person),
    VEHICLE_DETECTED(92, R.drawable.icn_va_vehicle),
    ANIMAL_DETECTED(93, R.drawable.icn_va_animal),
    OTHER_DETECTED(94, R.drawable.icn_other_obj),
    THERMOSTAT_CHANGED(95, R.drawable.icn_temperature),
    CAR_UNEXPECTED_MOVEMENT(96, R.drawable.icn_car_unauthorized),
    OTHER_SECURITY_SYSTEM(97, null),
    OTHER_SENSORS(98, null),
    OTHER_IMAGE_SENSORS(99, null),
    OTHER_LOCKS(100, null),
    OTHER_GARAGE_DOORS(101, null),
    OTHER_VIDEO(102, null),
    OTHER_CARS(103, null),
    OTHER_LIGHTS(104, null),
    OTHER_THERMOSTATS(105, null),
    OTHER_WATER(106, null),
    TWO_WAY_AUDIO(107, null),
    DEVICE_LOCATION_IN_ALARM_MODE(108, null),
    CAR_UNPLUGGED(109, null),
    CAR_PLUGGED_IN(110, null),
    SUMP_PUMP_RUNNING(111, R.drawable.icn_sumppump_running),
    VALVE_CLOSED(112, R.drawable.icn_water_valve_closed),
    VALVE_OPENED(113, R.drawable.icn_water_valve_open),
    UNEXPECTED_WATER_ACTIVITY(114, null),
    FREEZE(115, R.drawable.icn_cool),
    NOT_OPENED_ON_TIME(116, R.drawable.icn_enterprise_open_warning),
    NOT_CLOSED_ON_TIME(117, R.drawable.icn_enterprise_closed_warning),
    CLOSED_EARLY(118, null),
    DOOR_OPENED(119, null),
    DOOR_CLOSED(120, null),
    QUEUE_MONITORING(121, null),
    PEOPLE_COUNTING(122, null),
    OCCUPANCY(123, null),
    CROWD_GATHERING(124, null),
    TEMPERATURE_ALERT(125, null),
    TEMPERATURE_RESTORAL(126, null),
    BUFFERED_TEMPERATURE_ALERT(127, null),
    MAINTENANCE_ALERT(128, null),
    /**
     * Codes run in order but skip 129, so from this entry on ordinal is one less than value.
     * getIconResource matches on value, never on ordinal.
     */
    VIDEO_INTERCOM_CALL(130, null),
    ACCESS_CONTROL_DOOR_MODE(131, null),
    FLEX_IO_CLOSED(132, R.drawable.icn_sensor_closed),
    FLEX_IO_OPENED(133, R.drawable.icn_sensor_open),
    /**
     * SD_CARD_FAILURE (134) reuses the same drawable as SD_CARD (66).
     */
    SD_CARD_FAILURE(134, R.drawable.icn_micro_sd);

    companion object {
        /**
         * Returns the icon of the entry whose code, printed as a decimal string, equals
         * filterValue exactly; for example, "7" gives the SENSOR_ACTIVITY icon. Text such as "07",
         * " 7" or "abc" matches nothing and returns null. An icon-less entry such as "4"
         * (POINT_CENTRAL_VRM_DASHBOARD) also returns null, so null alone cannot tell an unknown
         * code from a known code without an icon.
         */
        fun getIconResource(filterValue: String): Int? {
            // Scans every entry on each call and turns each candidate's value into a String
            // instead of parsing filterValue, so non-numeric input cannot throw.
            return CustomerEventHistoryEventFilterEnum.entries
                .firstOrNull { it.value.toString() == filterValue }
                ?.iconResource
        }
    }

}
