/*
 * Carries a quick filter category's label, count and icon resource. It implements Parcelable by
 * hand so it can be passed inside a Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class CreateQuickFilterCategoryModel(
    val filterLabel: String = "",
    val filterCount: Int = 0,
    @DrawableRes val filterIcon: Int = -1
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written as string, int, int, and createFromParcel reads them back in that same
     * order, so the two must always change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(filterLabel)
            writeInt(filterCount)
            writeInt(filterIcon)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateQuickFilterCategoryModel> {
            override fun createFromParcel(parcel: Parcel) = CreateQuickFilterCategoryModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<CreateQuickFilterCategoryModel?> = arrayOfNulls(size)
        }
    }
}
