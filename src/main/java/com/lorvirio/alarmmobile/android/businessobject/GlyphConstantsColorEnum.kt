/*
 * Maps glyph constants to color resource IDs so a glyph can be tinted by its state. Each entry
 * pairs one glyph constant with one color, and getColor scans the entries in declaration order,
 * returning the color of the first match or gray_80 when none matches. Colors come from two
 * resource classes, R from the common UI module and AppR from the app module, and both hold
 * resource IDs rather than resolved color values.
 */
package com.lorvirio.alarmmobile.android.businessobject

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.android.R as AppR

// Links colors to glyph constants.
enum class GlyphConstantsColorEnum(val glyphConstant: Int, val color: Int) {
    /**
     * Editing this entry's color changes only ALARM, though the same red resource is also used by
     * WARNING, DOOR_FORCED_OPEN and other alert entries.
     */
    ALARM(GlyphConstants.ALARM, R.color.adc_accent_red),

    // System
    SYSTEM_DISARMED(GlyphConstants.SYSTEM_DISARMED, AppR.color.system_disarmed),
    /**
     * Each armed mode has its own app color, so the three armed states stay distinct from each
     * other and from disarmed.
     */
    SYSTEM_ARMED_STAY(GlyphConstants.SYSTEM_ARMED_STAY, AppR.color.system_armed_stay),
    SYSTEM_ARMED_NIGHT(GlyphConstants.SYSTEM_ARMED_NIGHT, AppR.color.system_armed_night),
    SYSTEM_ARMED_AWAY(GlyphConstants.SYSTEM_ARMED_AWAY, AppR.color.system_armed_away),

    //Lock
    LOCK(GlyphConstants.LOCK, R.color.gray_80),
    LOCK_LOCKED(GlyphConstants.LOCK_LOCKED, AppR.color.lock_locked),
    LOCK_UNLOCKED(GlyphConstants.LOCK_UNLOCKED, AppR.color.lock_unlocked),

    //Garage Door
    GARAGE_OPEN(GlyphConstants.GARAGE_OPEN, AppR.color.garage_open),
    GARAGE_CLOSED(GlyphConstants.GARAGE_CLOSED, AppR.color.garage_closed),

    // Gate
    GATE_OPEN(GlyphConstants.GATE_OPEN, AppR.color.gate_open),
    GATE_CLOSED(GlyphConstants.GATE_CLOSED, AppR.color.gate_closed),

    // Light
    LIGHT_SINGLE_ON(GlyphConstants.LIGHT_SINGLE_ON, AppR.color.lights_on),
    LIGHT_SINGLE_OFF(GlyphConstants.LIGHT_SINGLE_OFF, AppR.color.lights_off),

    //Switch
    SWITCH_ON(GlyphConstants.SWITCH_ON, AppR.color.lights_on),
    SWITCH_OFF(GlyphConstants.SWITCH_OFF, AppR.color.lights_off),

    // Shades
    SHADES_UP(GlyphConstants.SHADES_UP, AppR.color.shade_open),
    SHADES_DOWN(GlyphConstants.SHADES_DOWN, AppR.color.shade_closed),

    // Sensors
    SENSOR_OPEN(GlyphConstants.SENSOR_OPEN, R.color.gray_80),
    SENSOR_CLOSED(GlyphConstants.SENSOR_CLOSED, R.color.gray_80),

    //Sensor Motion
    MOTION_ACTIVE(GlyphConstants.MOTION_ACTIVE, R.color.gray_80),
    MOTION_IDLE(GlyphConstants.MOTION_IDLE, R.color.gray_80),

    //Sensor Glassbreak
    GLASSBREAK_ACTIVE(GlyphConstants.GLASSBREAK_ACTIVE, R.color.gray_80),
    GLASSBREAK_IDLE(GlyphConstants.GLASSBREAK_IDLE, R.color.gray_80),

    THERMOSTAT(GlyphConstants.THERMOSTAT, R.color.gray_80),
    /**
     * Lookups with GlyphConstants.MENU_IMAGES return this gray.
     */
    IMAGE_SENSOR(GlyphConstants.MENU_IMAGES, R.color.gray_80),
    DOORBELL_BUTTON_PRESS(GlyphConstants.DOORBELL_BUTTON_PRESS, R.color.gray_80),

    //Cars
    CAR(GlyphConstants.CAR, R.color.gray_80),
    CAR_ACCELERATION(GlyphConstants.CAR_ACCELERATION, R.color.gray_80),
    CAR_CHECK_ENGINE(GlyphConstants.CAR_CHECK_ENGINE, R.color.gray_80),
    CAR_LOW_BATTERY(GlyphConstants.CAR_LOW_BATTERY, AppR.color.car_battery_red),
    CAR_SPEED(GlyphConstants.CAR_SPEED, R.color.gray_80),
    CAR_HARD_BRAKE(GlyphConstants.CAR_HARD_BRAKE, R.color.gray_80),
    /**
     * Among car entries, only start, low battery, unauthorized movement and low fuel are colored,
     * and the rest stay gray.
     */
    CAR_START(GlyphConstants.CAR_START, R.color.adc_accent_green),
    CAR_STOP(GlyphConstants.CAR_STOP, R.color.gray_80),
    CAR_UNAUTHORIZED_MOVEMENT(GlyphConstants.CAR_UNAUTHORIZED_MOVEMENT, R.color.adc_accent_red),
    CAR_BATTERY(GlyphConstants.CAR_BATTERY, R.color.gray_80),
    CAR_LOWFUEL(GlyphConstants.CAR_LOWFUEL, R.color.adc_accent_red),

    //Warning symbol
    WARNING(GlyphConstants.WARNING, R.color.adc_accent_red),

    // Login
    LOGIN(GlyphConstants.LOGIN, R.color.gray_80),

    // Doors
    READER_OPEN(GlyphConstants.READER_OPEN, AppR.color.reader_unlocked),
    READER_CLOSED(GlyphConstants.READER_CLOSED, AppR.color.reader_locked),
    DOOR_FAILED_ACCESS(GlyphConstants.DOOR_FAILED_ACCESS, R.color.adc_accent_red),
    DOOR_BUZZED_FROM_WEBSITE(GlyphConstants.DOOR_BUZZED_FROM_WEBSITE, AppR.color.reader_buzz_open),
    DOOR_FORCED_OPEN(GlyphConstants.DOOR_FORCED_OPEN, R.color.adc_accent_red),

    INTERCOM(GlyphConstants.INTERCOM, R.color.gray_80),
    MAGNAPULL_OPEN(GlyphConstants.MAGNAPULL_OPEN, R.color.gray_80),
    MAGNAPULL_CLOSED(GlyphConstants.MAGNAPULL_CLOSED, R.color.gray_80),
    DRIVEWAY_ACTIVE(GlyphConstants.DRIVEWAY_ACTIVE, R.color.gray_80),
    DRIVEWAY_IDLE(GlyphConstants.DRIVEWAY_IDLE, R.color.gray_80),

    // Water devices
    WATER_VALVE_OPEN(GlyphConstants.WATER_VALVE_OPEN, AppR.color.water_valve_open),
    WATER_VALVE_CLOSED(GlyphConstants.WATER_VALVE_CLOSED, AppR.color.water_valve_closed),
    /**
     * These water meter entries key on the HD glyph constants, so callers must pass those
     * constants to get these colors.
     */
    WATER_METER_LEAK(GlyphConstants.WATER_METER_LEAK_HD, R.color.adc_accent_red),
    WATER_METER_EXTENDED(GlyphConstants.WATER_METER_EXTENDED_HD, AppR.color.adc_accent_orange),

    // Video analytics
    VIDEO_ANALYTICS_PERSON(GlyphConstants.VIDEO_ANALYTICS_PERSON, AppR.color.adc_accent_orange),
    VIDEO_ANALYTICS_ANIMAL(GlyphConstants.VIDEO_ANALYTICS_ANIMAL, AppR.color.adc_accent_blue),
    VIDEO_ANALYTICS_VEHICLE(GlyphConstants.VIDEO_ANALYTICS_FAMILIAR_FEEDBACK, AppR.color.adc_accent_greencyan),
    VIDEO_ANALYTICS_UNKNOWN(GlyphConstants.VIDEO_ANALYTICS_UNKNOWN, R.color.gray_80),

    // PANIC event
    FIRE_PANIC(GlyphConstants.FIRE_PANIC, AppR.color.fire_panic),
    MEDICAL_PANIC(GlyphConstants.MEDICAL_PANIC, AppR.color.medical_panic),
    POLICE_PANIC(GlyphConstants.POLICE_PANIC, AppR.color.police_panic),
    SILENT_POLICE_PANIC(GlyphConstants.SILENT_POLICE_PANIC, AppR.color.silent_police_panic),

    END_OF_MALFUNCTION(GlyphConstants.CIRCLE_CHECK, AppR.color.adc_accent_blue),

    CANCEL_VERIFY_VIDEO(GlyphConstants.CIRCLE_CHECK_CONFIRM, AppR.color.action_icon_green),

    // Warning Light / Siren
    WARNING_LIGHT_ON(GlyphConstants.SIREN_ON, AppR.color.lights_on),
    WARNING_LIGHT_OFF(GlyphConstants.SIREN_OFF, AppR.color.lights_off),

    VIMD_CALL_ACCEPTED(GlyphConstants.VIMD_CALL_ACCEPTED, R.color.adc_accent_green),
    VIMD_CALL_MISSED(GlyphConstants.VIMD_CALL_MISSED, R.color.adc_accent_red),
    VIMD_CALL_BUZZED(GlyphConstants.VIMD_CALL_BUZZED, R.color.adc_accent_green),

    /**
     * Explicit gray for the empty glyph, the same color getColor returns when nothing matches.
     */
    NONE_GLYPH(GlyphConstants.NONE_GLYPH, R.color.gray_80);

    companion object {
        /**
         * Returns a color resource ID, which callers must resolve, for example with
         * ContextCompat.getColor, before drawing; passing GlyphConstants.LOCK_LOCKED yields
         * AppR.color.lock_locked.
         */
        fun getColor(glyphConstant: Int): Int {
            // A linear scan in declaration order, so if two entries carried the same glyph
            // constant value the earlier one would win.
            for (colorEnum in values()) {
                if (colorEnum.glyphConstant == glyphConstant) {
                    return colorEnum.color
                }
            }

            // The fallback for unknown glyph constants, so callers always get a usable color
            // resource.
            return R.color.gray_80
        }
    }
}
