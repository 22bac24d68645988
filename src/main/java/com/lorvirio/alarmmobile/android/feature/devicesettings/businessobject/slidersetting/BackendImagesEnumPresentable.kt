/*
 * Translates backend image identifiers into local glyph Int values for display. Each enum entry
 * pairs one BackendImagesEnum with one GlyphConstants value. The companion builds a lookup map
 * from those pairs once, when it is initialized, and image() resolves an incoming value through
 * that map. Null or unmatched input resolves to the NOT_SET entry, so callers always get an Int
 * back.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

/**
 * value is the backend key and is used only to build the lookup map; image is the glyph Int handed
 * back to callers. Entries pair backend and glyph constants by matching name, and each backend
 * value appears once, so no map key is overwritten.
 */
enum class BackendImagesEnumPresentable(private val value: BackendImagesEnum, val image: Int) {
    /**
     * Also serves as the fallback entry, so its NONE_GLYPH is what image() returns for null or
     * unmatched input.
     */
    NOT_SET(BackendImagesEnum.NOT_SET, GlyphConstants.NONE_GLYPH),
    VOLUME_MIN(BackendImagesEnum.VOLUME_MIN, GlyphConstants.SOUND_LOW),
    VOLUME_MAX(BackendImagesEnum.VOLUME_MAX, GlyphConstants.SOUND_HIGH),
    GENERIC_WHATS_NEW_ICON(BackendImagesEnum.GENERIC_WHATS_NEW_ICON, GlyphConstants.WHATS_NEW_ANNOUNCEMENT),
    ALERT(BackendImagesEnum.ALERT, GlyphConstants.WARNING),
    EFFICIENCY(BackendImagesEnum.EFFICIENCY, GlyphConstants.CAR_EFFICIENCY),
    ACCESS_CONTROL(BackendImagesEnum.ACCESS_CONTROL, GlyphConstants.READER_OPEN),
    ENERGY_MONITOR(BackendImagesEnum.ENERGY_MONITOR, GlyphConstants.ENERGY_MONITOR),
    IMAGE_SENSOR(BackendImagesEnum.IMAGE_SENSOR, GlyphConstants.IMAGE_SENSOR),
    LUTRON(BackendImagesEnum.LUTRON, GlyphConstants.LUTRON),
    SHADES(BackendImagesEnum.SHADES, GlyphConstants.SHADES_DOWN),
    SUMP_PUMP(BackendImagesEnum.SUMP_PUMP, GlyphConstants.SUMP_PUMP),
    WATER_VALVE(BackendImagesEnum.WATER_VALVE, GlyphConstants.WATER_VALVE_OPEN),
    ABOUT(BackendImagesEnum.ABOUT, GlyphConstants.MENU_ABOUT),
    AUTOMATION(BackendImagesEnum.AUTOMATION, GlyphConstants.FEATURE_AUTOMATION),
    CAR(BackendImagesEnum.CAR, GlyphConstants.CAR),
    DOORBELL(BackendImagesEnum.DOORBELL, GlyphConstants.MENU_DOORBELL),
    ENERGY(BackendImagesEnum.ENERGY, GlyphConstants.ENERGY),
    GARAGE(BackendImagesEnum.GARAGE, GlyphConstants.MENU_GARAGE),
    HOME(BackendImagesEnum.HOME, GlyphConstants.MENU_HOME),
    IRRIGATION(BackendImagesEnum.IRRIGATION, GlyphConstants.MENU_IRRIGATION),
    LIGHT(BackendImagesEnum.LIGHT, GlyphConstants.LIGHT_SINGLE),
    LOCK(BackendImagesEnum.LOCK, GlyphConstants.MENU_LOCKS),
    NOTIFICATION(BackendImagesEnum.NOTIFICATION, GlyphConstants.MENU_NOTIFICATIONS),
    REPORTS(BackendImagesEnum.REPORTS, GlyphConstants.MENU_REPORT),
    SCENE(BackendImagesEnum.SCENE, GlyphConstants.MENU_SCENES),
    SETTINGS(BackendImagesEnum.SETTINGS, GlyphConstants.MENU_SETTINGS),
    SYSTEM(BackendImagesEnum.SYSTEM, GlyphConstants.MENU_SYSTEM),
    THERMOSTAT(BackendImagesEnum.THERMOSTAT, GlyphConstants.MENU_THERMOSTAT),
    USERS(BackendImagesEnum.USERS, GlyphConstants.MENU_USERS),
    VIDEO(BackendImagesEnum.VIDEO, GlyphConstants.MENU_VIDEO),
    WATER(BackendImagesEnum.WATER, GlyphConstants.MENU_WATER),
    WELLNESS(BackendImagesEnum.WELLNESS, GlyphConstants.MENU_WELLNESS),
    WHATS_NEW(BackendImagesEnum.WHATS_NEW, GlyphConstants.MENU_WHATS_NEW_V2),
    BUG_FIX(BackendImagesEnum.BUG_FIX, GlyphConstants.SCHEDULE_CUSTOM),
    WEATHER(BackendImagesEnum.WEATHER, GlyphConstants.WEATHER_CLOUD_SUN),
    GENERIC_SWITCH(BackendImagesEnum.GENERIC_SWITCH, GlyphConstants.GENERIC_SWITCH),
    TEMP_INCREASE(BackendImagesEnum.TEMP_INCREASE, GlyphConstants.TEMP_INCREASE),
    TEMP_DECREASE(BackendImagesEnum.TEMP_DECREASE, GlyphConstants.TEMP_DECREASE),
    MODE_HOME(BackendImagesEnum.MODE_HOME, GlyphConstants.MODE_HOME),
    MODE_AWAY(BackendImagesEnum.MODE_AWAY, GlyphConstants.MODE_AWAY),
    MODE_SLEEP(BackendImagesEnum.MODE_SLEEP, GlyphConstants.MODE_SLEEP),
    MOTION_IDLE(BackendImagesEnum.MOTION_IDLE, GlyphConstants.MOTION_IDLE),
    MOTION_ACTIVE(BackendImagesEnum.MOTION_ACTIVE, GlyphConstants.MOTION_ACTIVE),
    SYSTEM_DISARMED(BackendImagesEnum.SYSTEM_DISARMED, GlyphConstants.SYSTEM_DISARMED),
    SYSTEM_ARMED_STAY(BackendImagesEnum.SYSTEM_ARMED_STAY, GlyphConstants.SYSTEM_ARMED_STAY),
    SCHEDULE(BackendImagesEnum.SCHEDULE, GlyphConstants.SCHEDULES),
    SWITCH_ON(BackendImagesEnum.SWITCH_ON, GlyphConstants.SWITCH_ON),
    SWITCH_OFF(BackendImagesEnum.SWITCH_OFF, GlyphConstants.SWITCH_OFF),
    WIFI(BackendImagesEnum.WIFI, GlyphConstants.WIFI),
    FAN_ON(BackendImagesEnum.FAN_ON, GlyphConstants.FAN_ON),
    SCENES_GAME(BackendImagesEnum.SCENES_GAME, GlyphConstants.SCENE_GAME),
    STATUS_BATTERY_CHARGING(BackendImagesEnum.STATUS_BATTERY_CHARGING, GlyphConstants.STATUS_BATTERY_CHARGING),
    VIDEO_CAMERA(BackendImagesEnum.VIDEO_CAMERA, GlyphConstants.VIDEO_CAMERA),
    DESKTOP(BackendImagesEnum.DESKTOP, GlyphConstants.DESKTOP),
    FEATURE_SPEAKER(BackendImagesEnum.FEATURE_SPEAKER, GlyphConstants.SCENE_FEATURE_SPEAKER),
    MEDIA(BackendImagesEnum.MEDIA, GlyphConstants.MEDIA),
    TREE(BackendImagesEnum.TREE, GlyphConstants.TREE),
    COOLING(BackendImagesEnum.COOLING, GlyphConstants.COOL),
    HEATING(BackendImagesEnum.HEATING, GlyphConstants.HEAT),
    CIRCULATE(BackendImagesEnum.CIRCULATE, GlyphConstants.FAN_CIRCULATE),
    SUMP_PUMP_RUNNING(BackendImagesEnum.SUMP_PUMP_RUNNING, GlyphConstants.SUMP_PUMP_RUNNING),
    LIGHT_GROUP(BackendImagesEnum.LIGHT_GROUP, GlyphConstants.LIGHT_GROUP),
    SCENE_BUTTON(BackendImagesEnum.SCENE_BUTTON, GlyphConstants.SCENE_BUTTON);
    /**
     * Holds the lookup state shared by every call to image().
     */
    companion object {

        /**
         * Built from values() in declaration order. toMap keeps the last pair when a key repeats,
         * so each backend value must stay unique when entries are added. The key type is nullable
         * only so a nullable value can be looked up; no null key is ever stored.
         */
        private val map: Map<BackendImagesEnum?, BackendImagesEnumPresentable> =
         values().map { it.value to it }.toMap()

        /**
         * Lets Java callers reach image() as a static method without going through Companion.
         */
        @JvmStatic
        fun image(bie: BackendImagesEnum?): Int{
            // Example: image(BackendImagesEnum.LOCK) finds LOCK and returns
            // GlyphConstants.MENU_LOCKS, while image(null) returns GlyphConstants.NONE_GLYPH.
            return bie.toPresentable().image
        }

        // Unknown or missing backend images fall back to NOT_SET
        private fun BackendImagesEnum?.toPresentable(): BackendImagesEnumPresentable {
            // The null check short-circuits before the map lookup. The elvis then covers a
            // BackendImagesEnum constant that has no entry in this enum.
            return if (this == null) NOT_SET else map[this] ?: NOT_SET
        }
    }


}
