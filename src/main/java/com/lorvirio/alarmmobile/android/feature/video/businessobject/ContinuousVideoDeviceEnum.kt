/*
 * Maps integer codes to continuous video device kinds; NONE uses 99, not 0.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class ContinuousVideoDeviceEnum(val value: Int) {
    NONE(99),
    CLOUD_RECORDING(0),
    SVR(1),
    ONBOARD(2),
    OPEN_EYE(3);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ContinuousVideoDeviceEnum {
            // Unlisted codes, such as 4 or -1, fall back to NONE.
            return entries.firstOrNull { it.value == value } ?: NONE
        }
    }
}
