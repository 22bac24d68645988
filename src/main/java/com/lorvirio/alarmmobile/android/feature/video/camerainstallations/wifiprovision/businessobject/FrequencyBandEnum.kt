/*
 * Maps a frequency band between its integer backend code and its camera string label; unmatched
 * input from either side falls back to None.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

enum class FrequencyBandEnum(val backendValue: Int, private val cameraValue: String) {
    None(0, ""),
    TwoPointFourGHz(1, "2.4G"),
    FiveGHz(2, "5G");

    companion object {
        fun fromInt(value: Int): FrequencyBandEnum {
            // An unknown code, such as 7, resolves to None.
            return entries.firstOrNull { it.backendValue == value } ?: None
        }

        fun fromString(value: String): FrequencyBandEnum {
            return entries.firstOrNull { it.cameraValue == value } ?: None
        }
    }
}
