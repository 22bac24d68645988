/*
 * Holds a quick filter, its per-category labels and counts, and a flag for a name error, and turns
 * them into a Parcel and back. writeToParcel and createFromParcel must use the same field order:
 * filter, list size, each category, then the flag.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcel
import android.os.Parcelable

class CreateQuickFilterModel(
        val quickFilter: QuickFilter = QuickFilter(),
        val filtersLabelAndCount: List<CreateQuickFilterCategoryModel> = emptyList(),
        var isQuickFilterNameError: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        quickFilter.writeToParcel(parcel, flags)
        // The size is written before the items so that the reader knows how many category records
        // to read. An empty list writes 0 and reads back as an empty list.
        parcel.writeInt(filtersLabelAndCount.size)
        filtersLabelAndCount.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isQuickFilterNameError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateQuickFilterModel> = object : Parcelable.Creator<CreateQuickFilterModel> {
            override fun createFromParcel(parcel: Parcel): CreateQuickFilterModel {
                val quickFilter = QuickFilter.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                val filtersLabelAndCount = mutableListOf<CreateQuickFilterCategoryModel>()
                for (i in 0 until size) {
                    filtersLabelAndCount.add(CreateQuickFilterCategoryModel.CREATOR.createFromParcel(parcel))
                }
                // The flag is read last, which matches where it was written. Any nonzero int reads
                // back as true.
                return CreateQuickFilterModel(quickFilter, filtersLabelAndCount, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CreateQuickFilterModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
