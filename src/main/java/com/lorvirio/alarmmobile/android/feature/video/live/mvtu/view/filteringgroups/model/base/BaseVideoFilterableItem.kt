/*
 * Holds three display flags for a filterable video item and writes them to a Parcel as one byte
 * each. The Parcel constructor and CREATOR rebuild an item by reading those bytes back.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class BaseVideoFilterableItem(
    var selected: Boolean = false,
    var visible: Boolean = true,
    var hideDivider: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag is written as 1 or 0. The Parcel constructor reads them in this same order, so
        // changing the order on only one side swaps the values.
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeByte(if (visible) 1 else 0)
        parcel.writeByte(if (hideDivider) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte() ,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    companion object CREATOR : Parcelable.Creator<BaseVideoFilterableItem> {
        override fun createFromParcel(parcel: Parcel): BaseVideoFilterableItem {
            return BaseVideoFilterableItem(parcel)
        }

        override fun newArray(size: Int): Array<BaseVideoFilterableItem?> {
            return arrayOfNulls(size)
        }
    }
}
