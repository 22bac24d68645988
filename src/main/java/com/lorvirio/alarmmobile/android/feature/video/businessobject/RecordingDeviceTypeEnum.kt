/*
 * Maps integer codes to recording device types, with UNKNOWN held at -1.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class RecordingDeviceTypeEnum(val value: Int) {
    UNKNOWN(-1),
    LIVE(0),
    SVR(1),
    SD(2);

    companion object {
        fun fromInt(value: Int): RecordingDeviceTypeEnum {
            // Any unlisted code, such as 3, returns UNKNOWN.
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
