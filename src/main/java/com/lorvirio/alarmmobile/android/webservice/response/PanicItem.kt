/*
 * Holds one panic button's label, class id and type, and passes it between Android components as a
 * Parcelable. writeToParcel flattens it into a string and two ints, and CREATOR rebuilds an item
 * through the Parcel constructor.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnum

/**
 * One panic button the system offers: its label, its panic class and its panic type.
 */
class PanicItem() : Parcelable {

    var panicDescription: String = ""
    var panicClassId: Int = 0
    var panicTypeEnum: PanicTypeEnum = PanicTypeEnum.POLICE

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes an empty label, so the property stays
        // non-null.
        panicDescription = parcel.readString() ?: ""
        panicClassId = parcel.readInt()
        // The type travels as its numeric panicTypeId and is turned back into the enum by
        // fromPanicTypeId.
        panicTypeEnum = PanicTypeEnum.fromPanicTypeId(parcel.readInt())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(panicDescription)
        dest.writeInt(panicClassId)
        dest.writeInt(panicTypeEnum.panicTypeId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PanicItem> {
            override fun createFromParcel(parcel: Parcel) = PanicItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PanicItem>(size)
        }
    }
}
