/*
 * Carries an ongoing check-in (id, scheduled and respond-by times as strings, snooze duration)
 * across Android Parcels. writeToParcel and createFromParcel must use the same field order: int,
 * string, string, int.
 */
package com.lorvirio.alarmmobile.model.safetybutton.businessobject

import android.os.Parcel
import android.os.Parcelable

data class OngoingCheckInModel(
    val id: Int = -1,
    val scheduledTime: String = "",
    val respondByTime: String = "",
    val snoozeDuration: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(scheduledTime)
        dest.writeString(respondByTime)
        dest.writeInt(snoozeDuration)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OngoingCheckInModel> {
        /**
         * Reads the fields in the order writeToParcel wrote them. A null string throws through !!
         * instead of becoming "".
         */
        override fun createFromParcel(parcel: Parcel) : OngoingCheckInModel {
            return OngoingCheckInModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OngoingCheckInModel>(size)
    }
}
