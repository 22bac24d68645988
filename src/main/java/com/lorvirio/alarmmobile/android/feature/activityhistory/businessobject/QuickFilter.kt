/*
 * Holds one saved activity-history filter (time window, contact ids, categories and two video-clip
 * flags) and flattens it to and from an Android Parcel field by field. writeToParcel and
 * CREATOR.createFromParcel must use the same order: id, description, daysBack, then a count and
 * the contact strings, then a count and the category parcelables, then the two flags as ints.
 * QuickFilterModel writes this layout inline before its own fields, so any change here also moves
 * what it reads.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem

data class QuickFilter(
    val id: Int = -1,
    var description: String = "",
    var daysBack: Int = QuickFilterTimeframeEnum.RECENT_ACTIVITY.daysBack,
    var contactIds: HashSet<String> = hashSetOf(),
    var categories: List<CategoryFilterItem> = emptyList(),
    var isHideOtherVideoClips: Boolean = true,
    var isShowOnlyOpenEyeEvents: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(description)
            writeInt(daysBack)
            // Each collection is prefixed by its size so the reader knows how many items to read,
            // for example 2 followed by two strings. Set iteration order does not matter because
            // the reader rebuilds a set.
            writeInt(contactIds.size)
            for (contactId in contactIds) {
                writeString(contactId)
            }
            writeInt(categories.size)
            for (category in categories) {
                writeParcelable(category, flags)
            }
            // Booleans travel as 1 or 0 and are read back as true for any nonzero value.
            writeInt(if (isHideOtherVideoClips) 1 else 0)
            writeInt(if (isShowOnlyOpenEyeEvents) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuickFilter> {
        override fun createFromParcel(parcel: Parcel): QuickFilter {
            val id = parcel.readInt()
            val description = parcel.readString()
            val daysBack = parcel.readInt()

            var stringSetSize = parcel.readInt()
            val contactIds = HashSet<String>(stringSetSize)
            repeat(stringSetSize) {
                contactIds.add(parcel.readString())
            }

            stringSetSize = parcel.readInt()
            val arrayList = ArrayList<CategoryFilterItem>(stringSetSize)
            repeat(stringSetSize) {
                // The QuickFilter class loader is passed so the Parcel can instantiate
                // CategoryFilterItem.
                arrayList.add(parcel.readParcelable<CategoryFilterItem>(QuickFilter::class.java.classLoader))
            }

            val isHideOtherVideoClips = parcel.readInt() != 0
            val isShowOnlyOpenEyeEvents = parcel.readInt() != 0

            return QuickFilter(
                id,
                description,
                daysBack,
                contactIds,
                arrayList,
                isHideOtherVideoClips,
                isShowOnlyOpenEyeEvents
            )
        }

        override fun newArray(size: Int): Array<out QuickFilter?> {
            return arrayOfNulls(size)
        }
    }
}
