package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcelable
import java.util.Date

/**
 * All items in the gallery must be instances of a class that implements this interface.
 */
interface BaseGalleryItem : Parcelable {
    /**
     * The row type drives isAlarmSavedClip and isNestSavedClip, so an item answers true to at most
     * one of them.
     */
    val type: GalleryItemTypeEnum

    /**
     * This field will return the date that the item was created as a Date object
     *
     * @return Date
     */
    val dateParsed: Date

    /**
     * Date that the item was created as a formatted string
     *
     * @return String
     */
    val stringDate: String

    /**
     * This field will return whether the item is of type ALARM_CLIP_ITEM
     *
     * @return Boolean
     */
    fun isAlarmSavedClip(): Boolean {
        return type == GalleryItemTypeEnum.ALARM_CLIP_ITEM
    }

    /**
     * This field will return whether the item is of type NEST_CLIP_ITEM
     *
     * @return Boolean
     */
    fun isNestSavedClip(): Boolean {
        return type == GalleryItemTypeEnum.NEST_CLIP_ITEM
    }
}
