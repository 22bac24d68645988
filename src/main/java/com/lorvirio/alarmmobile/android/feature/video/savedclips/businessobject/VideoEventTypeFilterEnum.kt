/*
 * Maps integer codes 0 to 2 to video event filters; fromInt throws NoSuchElementException on any
 * other code.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

enum class VideoEventTypeFilterEnum(val value: Int) {
    ALL_DEVICES(0),
    DOORBELL_ONLY(1),
    NON_DOORBELL(2);

    companion object {
        fun fromInt(value: Int) = VideoEventTypeFilterEnum.values().first { it.value == value }
    }
}
