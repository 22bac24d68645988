/*
 * Wraps a QuickFilter together with two list-screen flags, checked and reorder mode. It parcels
 * the wrapped filter's fields first and then the two flags.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcel
import android.os.Parcelable

data class QuickFilterModel(
    val quickFilter: QuickFilter = QuickFilter(),
    var isChecked: Boolean = false,
    var isInReorderMode : Boolean = false
) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // This reuses the QuickFilter layout directly in the same Parcel, so createFromParcel
            // must read the filter before it reads either flag.
            quickFilter.writeToParcel(dest, flags)
            writeInt(if (isChecked) 1 else 0)
            writeInt(if (isInReorderMode) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuickFilterModel> {
        override fun createFromParcel(parcel: Parcel): QuickFilterModel {
            // Kotlin evaluates arguments left to right, so the filter is read first, then
            // isChecked, then isInReorderMode. This matches the write order.
            return QuickFilterModel(
                QuickFilter.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out QuickFilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
