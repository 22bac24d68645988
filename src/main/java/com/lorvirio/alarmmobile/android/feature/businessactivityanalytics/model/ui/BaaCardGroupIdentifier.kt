/*
 * Identifies a card group by an integer id and a group flag, and implements Parcelable so it can
 * travel through Android bundles and intents. The flag is stored as an int, 1 for true and 0 for
 * false.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

import android.os.Parcel
import android.os.Parcelable

data class BaaCardGroupIdentifier(val id: Int, val isGroup: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (isGroup) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaaCardGroupIdentifier> =
            object : Parcelable.Creator<BaaCardGroupIdentifier> {
                override fun createFromParcel(parcel: Parcel): BaaCardGroupIdentifier {
                    // Reads back in the same order writeToParcel writes, id first and then the
                    // flag; any nonzero int reads back as true.
                    return BaaCardGroupIdentifier(parcel.readInt(), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<BaaCardGroupIdentifier?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
