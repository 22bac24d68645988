/*
 * Carries a customer id, three feature flags and a time zone id for activity history. It flattens
 * them into an Android Parcel so they can be passed between components and rebuilt on the other
 * side.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcel
import android.os.Parcelable

data class ActivityHistoryExtraProperties(
    val customerId: Int,
    val shouldSkipCache: Boolean,
    val shouldDisplayCameraSettings: Boolean,
    val supportsGotoLive: Boolean,
    val unitTimeZoneId: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any nonzero int becomes
     * true, and a null string fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(customerId)
        parcel.writeInt(if (shouldSkipCache) 1 else 0)
        parcel.writeInt(if (shouldDisplayCameraSettings) 1 else 0)
        parcel.writeInt(if (supportsGotoLive) 1 else 0)
        parcel.writeString(unitTimeZoneId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivityHistoryExtraProperties> {
        override fun createFromParcel(parcel: Parcel): ActivityHistoryExtraProperties = ActivityHistoryExtraProperties(parcel)
        override fun newArray(size: Int): Array<ActivityHistoryExtraProperties?> {
            return arrayOfNulls(size)
        }
    }
}
