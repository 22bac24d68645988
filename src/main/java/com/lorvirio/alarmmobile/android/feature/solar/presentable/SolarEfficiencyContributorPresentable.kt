/*
 * Holds one efficiency contributor row for a recyclable list: a nullable description plus icon and
 * color ints. It is Parcelable through a hand-written CREATOR that reads the fields back in write
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presentable

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable

class SolarEfficiencyContributorPresentable(
    val contributorDescription: String?,
    val icon: Int,
    val color: Int
) : RecyclableListItemPresentable, Parcelable {

    override fun getPrimaryText(): String? = contributorDescription

    override fun describeContents(): Int = 0

    /**
     * Write order is string, icon, color, and it must match createFromParcel; because icon and
     * color are both ints, swapping them would not fail but would exchange the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contributorDescription)
        dest.writeInt(icon)
        dest.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolarEfficiencyContributorPresentable> =
            object : Parcelable.Creator<SolarEfficiencyContributorPresentable> {
                override fun createFromParcel(parcel: Parcel): SolarEfficiencyContributorPresentable = SolarEfficiencyContributorPresentable(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt()
                )

                override fun newArray(size: Int): Array<SolarEfficiencyContributorPresentable?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
