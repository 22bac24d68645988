/*
 * Parcelable data class that pairs a consequence display type with confirmation body text. The
 * enum is parcelled as its ordinal, followed by the string. The companion's private reader turns
 * the ordinal back into a constant, falling back to UNKNOWN for negative values.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.businessobject.ConsequenceDisplayTypeEnum

data class SceneEditConsequenceItem(
    var displayType: ConsequenceDisplayTypeEnum = ConsequenceDisplayTypeEnum.UNKNOWN,
    var confirmationBody: String = ""
) : Parcelable {
    /**
     * Must read in the same order as writeToParcel writes: the int ordinal first, then the string,
     * with null becoming an empty string.
     */
    constructor(parcel: Parcel) : this(
        readDisplayType(parcel),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The ordinal is stored rather than the name, and readDisplayType reverses it by indexing
        // values().
        parcel.writeInt(displayType.ordinal)
        parcel.writeString(confirmationBody)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneEditConsequenceItem> {
        override fun createFromParcel(parcel: Parcel): SceneEditConsequenceItem {
            return SceneEditConsequenceItem(parcel)
        }

        override fun newArray(size: Int): Array<SceneEditConsequenceItem?> {
            return arrayOfNulls(size)
        }

        private fun readDisplayType(parcel: Parcel): ConsequenceDisplayTypeEnum {
            val ordinal = parcel.readInt()
            // Only negative ordinals take the UNKNOWN path; for example, -1 gives UNKNOWN, while 0
            // gives the first declared constant.
            val valueFromOrdinal = if (ordinal >= 0) {
                ConsequenceDisplayTypeEnum.values()[ordinal]
            } else {
                null
            }

            return valueFromOrdinal ?: ConsequenceDisplayTypeEnum.UNKNOWN
        }
    }
}
