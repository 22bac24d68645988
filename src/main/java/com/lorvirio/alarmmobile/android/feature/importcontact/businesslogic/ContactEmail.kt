/*
 * Parcelable email entry for an imported contact, holding an address, a numeric type and a display
 * label.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.util.ParcelableKt

data class ContactEmail(val emailAddress: String,
                        private val type: Int,
                        val emailTypeLabel: String): ParcelableKt {

    /**
     * Reads fields in the same order writeToParcel writes them: string, int, string. A null string
     * becomes empty. Changing the order on only one side shifts every later field.
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(emailAddress)
            writeInt(type)
            writeString(emailTypeLabel)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContactEmail> = object : Parcelable.Creator<ContactEmail> {
            override fun createFromParcel(parcel: Parcel): ContactEmail = ContactEmail(parcel)

            override fun newArray(size: Int): Array<ContactEmail?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun initializeEmptyEmails() = ContactEmail("", 0, "")
    }
}
