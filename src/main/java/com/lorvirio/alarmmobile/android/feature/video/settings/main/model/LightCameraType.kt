/*
 * Maps integer light codes to LightCameraType through a prebuilt lookup; unknown codes, e.g. 7,
 * fall back to NONE.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

enum class LightCameraType(val value: Int) {
    NONE(0),
    FLOODLIGHT(1),
    SPOTLIGHT(2);

    companion object {
        private val map = entries.associateBy { it.value }
        fun fromInt(value: Int): LightCameraType = map.getOrDefault(value, NONE)
    }
}
