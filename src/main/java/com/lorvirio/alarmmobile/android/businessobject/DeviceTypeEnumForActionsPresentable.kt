/*
 * Maps each action device type to the text, glyph and color resources shown for it, as stateless
 * lookups. The two audio types share one entry. A type without its own branch falls back to the
 * unknown text or the scenes glyph.
 */
package com.lorvirio.alarmmobile.android.businessobject

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions

/**
 * The name, glyph and glyph color shown for each device type that actions can be added for. The
 * names and glyphs are the ones of the matching feature menu entries.
 */
object DeviceTypeEnumForActionsPresentable {

    @JvmStatic
    @StringRes
    fun nameResource(deviceType: DeviceTypeEnumForActions): Int = when (deviceType) {
        DeviceTypeEnumForActions.SECURITY -> R.string.menu_security
        DeviceTypeEnumForActions.LOCKS -> R.string.menu_locks
        DeviceTypeEnumForActions.GARAGE_DOOR -> R.string.menu_garage
        DeviceTypeEnumForActions.GATE -> R.string.menu_gate
        DeviceTypeEnumForActions.LIGHTS -> R.string.menu_lights
        DeviceTypeEnumForActions.THERMOSTATS -> R.string.menu_thermostats
        DeviceTypeEnumForActions.WATER -> R.string.menu_water
        // AUDIO_ZONE and AUDIO_CONTROLLER show the same menu text, so the user sees both as audio.
        DeviceTypeEnumForActions.AUDIO_ZONE, DeviceTypeEnumForActions.AUDIO_CONTROLLER -> R.string.menu_audio
        DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR -> R.string.menu_access_control
        DeviceTypeEnumForActions.SHADES -> R.string.menu_shades
        DeviceTypeEnumForActions.DOORBELL -> R.string.doorbell
        else -> R.string.unknown
    }

    @JvmStatic
    @DrawableRes
    fun glyphResource(deviceType: DeviceTypeEnumForActions): Int = when (deviceType) {
        DeviceTypeEnumForActions.SECURITY -> GlyphConstants.MENU_SYSTEM
        DeviceTypeEnumForActions.LOCKS -> GlyphConstants.MENU_LOCKS
        DeviceTypeEnumForActions.GARAGE_DOOR -> GlyphConstants.MENU_GARAGE
        DeviceTypeEnumForActions.GATE -> GlyphConstants.MENU_GATE
        DeviceTypeEnumForActions.LIGHTS -> GlyphConstants.MENU_LIGHTS
        DeviceTypeEnumForActions.THERMOSTATS -> GlyphConstants.MENU_THERMOSTAT
        DeviceTypeEnumForActions.WATER -> GlyphConstants.MENU_WATER
        DeviceTypeEnumForActions.AUDIO_ZONE, DeviceTypeEnumForActions.AUDIO_CONTROLLER -> GlyphConstants.MENU_AUDIO
        // Access control doors use the closed reader glyph instead of a menu glyph.
        DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR -> GlyphConstants.READER_CLOSED
        DeviceTypeEnumForActions.SHADES -> GlyphConstants.MENU_SHADES
        DeviceTypeEnumForActions.DOORBELL -> GlyphConstants.MENU_DOORBELL
        // KEYPADS and PICOS use device glyphs here, but they have no branch in nameResource.
        DeviceTypeEnumForActions.KEYPADS -> GlyphConstants.KEYPAD_DEVICE
        DeviceTypeEnumForActions.PICOS -> GlyphConstants.PICO_DEVICE
        else -> GlyphConstants.MENU_SCENES
    }

    /**
     * Every type uses the menu icon color, like the feature menu.
     */
    @JvmStatic
    @ColorRes
    @Suppress("UNUSED_PARAMETER")
    fun glyphColorResource(deviceType: DeviceTypeEnumForActions): Int = R.color.menu_icon_color
}
