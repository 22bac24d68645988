/*
 * Pairs an arming option with a selection flag. Gson serializes it under the annotated field
 * names, and Android components can pass it as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ArmingOptionWithState(
        @SerializedName("armingOptionEnum")
        @Expose
        var armingOptionEnum: ArmingOptionEnum = ArmingOptionEnum.BYPASS,
        @SerializedName("isSelected")
        @Expose
        var isSelected: Boolean = false) : Parcelable {

    /**
     * Returns a new instance, so later changes to either var on one object do not affect the
     * other.
     */
    fun copy(): ArmingOptionWithState {
        return ArmingOptionWithState(armingOptionEnum, isSelected)
    }

    /**
     * The option is written as its enum name, then the flag as 1 or 0; createFromParcel reads them
     * in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(armingOptionEnum.name)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArmingOptionWithState> {
        override fun createFromParcel(parcel: Parcel): ArmingOptionWithState {
            // valueOf throws on a name missing from ArmingOptionEnum, and a null string fails the
            // !! check.
            return ArmingOptionWithState(ArmingOptionEnum.valueOf(parcel.readString()!!), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ArmingOptionWithState?> {
            return arrayOfNulls(size)
        }
    }
}
