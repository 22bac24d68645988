package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

/**
 * The view types of the MVTU video pages: compact (grid) or normal, for a camera or a doorbell.
 */
enum class MvtuVideoViewHolderTypeEnum(val type: Int) {
    MVTU_NORMAL_CAMERA(0),
    MVTU_NORMAL_DOORBELL(1),
    MVTU_COMPACT_CAMERA(2),
    MVTU_COMPACT_DOORBELL(3);

    fun isCompact(): Boolean = this == MVTU_COMPACT_CAMERA || this == MVTU_COMPACT_DOORBELL

    companion object {
        /**
         * An unknown type maps to MVTU_NORMAL_CAMERA.
         */
        fun fromType(type: Int): MvtuVideoViewHolderTypeEnum =
            entries.firstOrNull { it.type == type } ?: MVTU_NORMAL_CAMERA
    }
}
