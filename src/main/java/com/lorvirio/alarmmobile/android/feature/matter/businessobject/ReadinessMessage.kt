/*
 * Signals that a device is ready by carrying its IP address, which is the only field written to or
 * read from the Parcel. equals and hashCode compare the address, but looselyMatches only checks
 * the other message's address.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcel
import android.os.Parcelable

class ReadinessMessage(
    private val ipAddress: String = ""
) : CommissioningSessionMessage(), Parcelable {

    override fun looselyMatches(message: CommissioningSessionMessage): Boolean {
        return when (message) {
            is ReadinessMessage -> message.ipAddress.isNotBlank()
            else -> false
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ipAddress)
    }

    class Creator : Parcelable.Creator<ReadinessMessage> {
        /**
         * The non-null assertion holds because writeToParcel writes the non-null ipAddress.
         */
        override fun createFromParcel(parcel: Parcel) = ReadinessMessage(
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ReadinessMessage?>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadinessMessage) return false

        if (ipAddress != other.ipAddress) return false

        return true
    }

    override fun hashCode(): Int {
        return ipAddress.hashCode()
    }

    override fun toString(): String {
        return "ReadinessMessage(ipAddress=$ipAddress)"
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
