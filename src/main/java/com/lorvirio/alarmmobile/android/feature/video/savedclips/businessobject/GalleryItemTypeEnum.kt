package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * This enum describes the types of items that can relate to a row
 * in the combined gallery view.
 */
enum class GalleryItemTypeEnum(private val value: Int) {
    /**
     * value is private, so callers compare the constants rather than the integers.
     */
    DATE_ITEM(1), ALARM_CLIP_ITEM(2), NEST_CLIP_ITEM(3), SNAPSHOT_ITEM(4);
}
