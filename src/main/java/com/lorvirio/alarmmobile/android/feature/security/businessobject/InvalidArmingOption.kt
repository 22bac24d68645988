/*
 * Wraps a set of arming options that are not allowed together. Its Parcelable form is the option
 * count followed by each option name.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

data class InvalidArmingOption(
        var invalidOption: Set<ArmingOptionEnum> = HashSet()
) : Parcelable {

    /**
     * The new instance holds the same Set reference as the source, not a separate set.
     */
    constructor(invalidArmingOption: InvalidArmingOption) : this(invalidArmingOption.invalidOption)

    fun copy() : InvalidArmingOption {
        return InvalidArmingOption(this)
    }

    /**
     * Names are written in the set's iteration order, after the count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        invalidOption.let {
            dest.writeInt(it.size)
            for (option in it) {
                dest.writeString(option.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvalidArmingOption> {
        override fun createFromParcel(parcel: Parcel): InvalidArmingOption {
            val size = parcel.readInt()
            // The LinkedHashSet keeps the order written. For example, a count of 2 reads exactly
            // two strings, and two identical names would leave one entry.
            return InvalidArmingOption(LinkedHashSet<ArmingOptionEnum>(size).apply {
                for (unused in 0 until size) {
                    // Each pass consumes one string; valueOf throws on a name missing from
                    // ArmingOptionEnum.
                    add(ArmingOptionEnum.valueOf(parcel.readString()!!))
                }
            })
        }

        override fun newArray(size: Int): Array<InvalidArmingOption?> {
            return arrayOfNulls(size)
        }
    }
}
