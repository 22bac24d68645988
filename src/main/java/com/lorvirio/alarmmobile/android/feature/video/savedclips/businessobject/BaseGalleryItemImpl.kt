/*
 * Holds an item's creation date both as the raw string and as a parsed Date, and reports itself as
 * a DATE_ITEM row. The constructor and setDate both parse through BaseDateUtils.parseGmtXmlDate,
 * so the two values stay in step. Only the string goes into a Parcel, and the Creator rebuilds the
 * Date by parsing it again.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

/**
 * This class is a simple way to add all the necessary contract items to another class.
 */
open class BaseGalleryItemImpl(dateString: String = "") : BaseGalleryItem {
    internal var dateString: String
    internal var date: Date

    init {
        this.dateString = dateString
        this.date = parseDate(dateString)
    }

    fun setDate(dateStr: String) {
        // Both fields must change together, or else dateParsed and stringDate would describe
        // different dates.
        this.dateString = dateStr
        this.date = parseDate(dateStr)
    }

    private fun parseDate(s: String): Date {
        // A string the parser rejects becomes Date(0), the epoch, so dateParsed is never null.
        return BaseDateUtils.parseGmtXmlDate(s) ?: Date(0)
    }

    override val type: GalleryItemTypeEnum
        get() = GalleryItemTypeEnum.DATE_ITEM

    override val dateParsed: Date
        get() = date

    override val stringDate: String
        get() = dateString

    // Below here are the methods to support intent passing between activities.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateString)
    }

    class Creator : Parcelable.Creator<BaseGalleryItemImpl> {
        override fun createFromParcel(parcel: Parcel): BaseGalleryItemImpl {
            // writeToParcel always writes the non-null dateString, so the !! holds for parcels
            // written by this class.
            return BaseGalleryItemImpl(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BaseGalleryItemImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseGalleryItemImpl> = Creator()
    }
}
