/*
 * Maps integer image codes to named constants and back. The codes are sparse: 37, 40–42, 65–68 and
 * 70 have no constant. The companion lookup resolves any integer without failing, and unknown
 * codes fall back to NOT_SET.
 */
package com.lorvirio.alarmmobile.model.feature.devicesettings

enum class BackendImagesEnum(val value: Int) {
    NOT_SET(0),
    VOLUME_MIN(1),
    VOLUME_MAX(2),
    GENERIC_WHATS_NEW_ICON(3),
    ALERT(4),
    EFFICIENCY(5),
    ACCESS_CONTROL(6),
    ENERGY_MONITOR(7),
    IMAGE_SENSOR(8),
    LUTRON(9),
    SHADES(10),
    SUMP_PUMP(11),
    WATER_VALVE(12),
    ABOUT(13),
    AUTOMATION(14),
    CAR(15),
    DOORBELL(16),
    ENERGY(17),
    GARAGE(18),
    HOME(19),
    IRRIGATION(20),
    LIGHT(21),
    LOCK(22),
    NOTIFICATION(23),
    REPORTS(24),
    SCENE(25),
    SETTINGS(26),
    SYSTEM(27),
    THERMOSTAT(28),
    USERS(29),
    VIDEO(30),
    WATER(31),
    WELLNESS(32),
    WHATS_NEW(33),
    BUG_FIX(34),
    WEATHER(35),
    GENERIC_SWITCH(36),
    TEMP_INCREASE(38),
    TEMP_DECREASE(39),
    MODE_HOME(43),
    MODE_AWAY(44),
    MODE_SLEEP(45),
    MOTION_IDLE(46),
    MOTION_ACTIVE(47),
    SYSTEM_DISARMED(48),
    SYSTEM_ARMED_STAY(49),
    SCHEDULE(50),
    SWITCH_ON(51),
    SWITCH_OFF(52),
    WIFI(53),
    FAN_ON(54),
    SCENES_GAME(55),
    STATUS_BATTERY_CHARGING(56),
    VIDEO_CAMERA(57),
    DESKTOP(58),
    FEATURE_SPEAKER(59),
    MEDIA(60),
    TREE(61),
    COOLING(62),
    HEATING(63),
    CIRCULATE(64),
    SUMP_PUMP_RUNNING(69),
    LIGHT_GROUP(71),
    SCENE_BUTTON(72);

    companion object {
        /**
         * Built once, when the companion initialises, and keyed by each constant's code. All codes
         * are distinct, so no entry overwrites another.
         */
        private val map = entries.associateBy(BackendImagesEnum::value)
        @JvmStatic
        fun fromInt(value: Int) = map.getOrDefault(value, NOT_SET)
    }
}
