/*
 * Holds login, key and source strings and lets them cross Android components as a Parcelable,
 * written out and read back as three strings in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

import android.os.Parcel
import android.os.Parcelable

class AccountSetupData(
    val login: String,
    val key: String,
    val source: String,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order login, key, source must match the read order in createFromParcel, because a
     * parcel carries no field names.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) = with(destination) {
        writeString(login)
        writeString(key)
        writeString(source)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSetupData> =
            object : Parcelable.Creator<AccountSetupData> {
                // Each read is asserted non-null, so a null string in the parcel throws here.
                override fun createFromParcel(source: Parcel) =
                    AccountSetupData(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                    )

                override fun newArray(size: Int) = arrayOfNulls<AccountSetupData>(size)
            }
    }
}
