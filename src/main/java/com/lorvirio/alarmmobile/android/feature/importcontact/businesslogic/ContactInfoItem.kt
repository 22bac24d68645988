/*
 * Parcelable row describing one contact detail: an optional icon type, a category, a value and a
 * checked flag. It is written and read field by field in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.writeEnum

data class ContactInfoItem(val itemType: IconTypeEnum?,
                           val itemCategory: String,
                           val itemValue: String,
                           var isItemChecked: Boolean): ParcelableKt {

    constructor(parcel: Parcel): this(
        parcel.readInt().let { if (it >= 0) IconTypeEnum.values()[it] else null },
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.compatReadBoolean()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeEnum(itemType)
            writeString(itemCategory)
            writeString(itemValue)
            compatWriteBoolean(isItemChecked)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfoItem> = object : Parcelable.Creator<ContactInfoItem> {
            override fun createFromParcel(parcel: Parcel): ContactInfoItem = ContactInfoItem(parcel)

            override fun newArray(size: Int): Array<ContactInfoItem?> = arrayOfNulls(size)
        }
    }
}
