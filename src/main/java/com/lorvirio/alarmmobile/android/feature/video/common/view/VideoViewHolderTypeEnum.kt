/*
 * Maps stored integer codes to video view holder kinds; any unknown code falls back to CAMERA.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

enum class VideoViewHolderTypeEnum(val value: Int) {
    CAMERA(0), DOORBELL(1);

    companion object {
        fun fromInt(intValue: Int): VideoViewHolderTypeEnum {
            return entries.firstOrNull { it.value == intValue} ?: CAMERA
        }
    }
}
