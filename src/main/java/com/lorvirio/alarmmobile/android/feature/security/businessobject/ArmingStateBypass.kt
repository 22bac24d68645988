/*
 * Records whether an arming state allows system bypass. The bypass-options logic matches these
 * entries against a partition's current or desired state.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

data class ArmingStateBypass(
        val armingState: ArmingStateEnum,
        val isSystemBypassible: Boolean) : Parcelable {
    /**
     * Writes the state name, then the flag as 1 or 0, in the order createFromParcel reads them
     * back. An unknown name makes valueOf throw.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.armingState.name)
        dest.writeInt(if (this.isSystemBypassible) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArmingStateBypass> {
        override fun createFromParcel(parcel: Parcel): ArmingStateBypass {
            return ArmingStateBypass(ArmingStateEnum.valueOf(parcel.readString()!!), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ArmingStateBypass?> {
            return arrayOfNulls(size)
        }
    }
}
