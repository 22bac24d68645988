/*
 * Maps a numeric sensor type id, a state code and the device's roles to a GlyphConstants icon id.
 * getSensorGlyphFromDevice switches on the type id and hands off to a private helper for each
 * listed id or id pair. Each helper compares the state with 3 to choose between two glyphs. The
 * contact and motion helpers first check the role list for one role that swaps in a different
 * glyph pair. Unlisted type ids get the default sensor icon whatever the state or roles.
 */
package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum

/**
 * Determines sensor glyph based on sensor type and role.
 */
class SensorImageRetriever {

    /**
     * Determines sensor glyph based on sensor type and role.
     * A state of 3 selects the open/active glyph.
     */
    fun getSensorGlyphFromDevice(
        sensorIdType: Int,
        partitionState: Int,
        deviceRoles: List<DeviceRoleEnum>,
    ): Int {
        // Only ids 1, 2 and 125 read deviceRoles. Example: type 2, state 3, no DRIVEWAY_SENSOR
        // role gives MOTION_ACTIVE, while type 99 gives DEFAULT_SENSOR_ICON.
        return when (sensorIdType) {
            1 -> {
                getContactSensorType(deviceRoles, partitionState)
            }

            // Both ids go to the same helper, so they always share a glyph for equal state and
            // roles.
            2, 125 -> {
                getMotionSensoryType(deviceRoles, partitionState)
            }

            16 -> getWaterSensorType(partitionState)
            19 -> getGlassBreakSensorType(partitionState)
            27 -> getOrientationSensorType(partitionState)
            // Type 30 reuses the motion glyph pair, so it looks like a plain motion sensor.
            30 -> getImageSensorType(partitionState)
            // Type 65 shows WARNING in state 3 and falls back to SENSOR_CLOSED otherwise.
            65 -> getTroubleSensorType(partitionState)
            74 -> getOilSensorType(partitionState)

            else -> GlyphConstants.DEFAULT_SENSOR_ICON
        }
    }

    /**
     * The pull-apart role takes precedence: with it, state 3 gives MAGNAPULL_OPEN and any other
     * state MAGNAPULL_CLOSED; without it the ordinary open/closed pair applies.
     */
    private fun getContactSensorType(deviceRoleDisplayNames: List<DeviceRoleEnum>, partitionState: Int): Int =
        if (deviceRoleDisplayNames.contains(DeviceRoleEnum.PULL_APART_SENSOR)) {
            if (partitionState == 3) {
                GlyphConstants.MAGNAPULL_OPEN
            } else {
                GlyphConstants.MAGNAPULL_CLOSED
            }
        } else if (partitionState == 3) {
            GlyphConstants.SENSOR_OPEN
        } else {
            GlyphConstants.SENSOR_CLOSED
        }

    /**
     * Same glyph pair as a contact sensor without the pull-apart role.
     */
    private fun getOrientationSensorType(partitionState: Int): Int =
        if (partitionState == 3) {
            GlyphConstants.SENSOR_OPEN
        } else {
            GlyphConstants.SENSOR_CLOSED
        }

    private fun getTroubleSensorType(partitionState: Int): Int = if (partitionState == 3) GlyphConstants.WARNING else GlyphConstants.SENSOR_CLOSED

    private fun getImageSensorType(partitionState: Int): Int = if (partitionState == 3) GlyphConstants.MOTION_ACTIVE else GlyphConstants.MOTION_IDLE

    private fun getGlassBreakSensorType(partitionState: Int): Int =
        if (partitionState == 3) {
            GlyphConstants.GLASSBREAK_ACTIVE
        } else {
            GlyphConstants.GLASSBREAK_IDLE
        }

    private fun getWaterSensorType(partitionState: Int): Int =
        if (partitionState == 3) {
            GlyphConstants.WATER_SENSOR_WET
        } else {
            GlyphConstants.WATER_SENSOR_DRY
        }

    private fun getOilSensorType(partitionState: Int): Int = if (partitionState == 3) GlyphConstants.OIL_LOW else GlyphConstants.OIL_FULL

    /**
     * Mirrors the contact helper: the driveway role swaps in the driveway pair, otherwise the
     * motion pair is used.
     */
    private fun getMotionSensoryType(deviceRoleDisplayNames: List<DeviceRoleEnum>, partitionState: Int): Int =
        if (deviceRoleDisplayNames.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) {
            if (partitionState == 3) {
                GlyphConstants.DRIVEWAY_ACTIVE
            } else {
                GlyphConstants.DRIVEWAY_IDLE
            }
        } else if (partitionState == 3) {
            GlyphConstants.MOTION_ACTIVE
        } else {
            GlyphConstants.MOTION_IDLE
        }
}
