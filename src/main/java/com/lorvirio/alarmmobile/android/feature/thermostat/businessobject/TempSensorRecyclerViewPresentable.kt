/*
 * Represents one temperature sensor as a list item whose primary text is its name, with a mutable
 * checked flag, and lets it pass through an Android Parcel. Equality, hash and toString all cover
 * the same five fields, so flipping checked changes equality. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id, checked, name, isThermostat,
 * currentTemp.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable

class TempSensorRecyclerViewPresentable
/**
 * checked is the only mutable property; the other four are fixed at construction.
 */
constructor(val id: Int, var checked: Boolean, val name: String, val isThermostat: Boolean, val currentTemp: String) : RecyclableListItemPresentable, Parcelable {

    override fun getPrimaryText(): String {
        return name
    }


    // Folds the five fields in the same order equals compares them, with multiplier 31, so objects
    // that equals accepts always hash alike.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isThermostat.hashCode()
        result = 31 * result + currentTemp.hashCode()

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TempSensorRecyclerViewPresentable) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (checked != other.checked) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (isThermostat != other.isThermostat) {
            return false
        }
        if (currentTemp != other.currentTemp) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "TempSensorRecyclerViewPresentable(id=" + id + ", checked=" + checked + ", name=" + name + ", isThermostat=" + isThermostat + ", currentTemp=" + currentTemp + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        // Booleans go out as 1 or 0 and are read back as != 0, so any nonzero int reads as true.
        dest.writeInt(if (this.checked) 1 else 0)
        dest.writeString(this.name)
        dest.writeInt(if (this.isThermostat) 1 else 0)
        dest.writeString(this.currentTemp)
    }

    class Creator : Parcelable.Creator<TempSensorRecyclerViewPresentable> {

        override fun createFromParcel(parcel: Parcel): TempSensorRecyclerViewPresentable {
            // Reads fields in exactly the write order; the !! holds for parcels from
            // writeToParcel, since name and currentTemp are non-null strings there.
            return TempSensorRecyclerViewPresentable(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TempSensorRecyclerViewPresentable?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TempSensorRecyclerViewPresentable> = Creator()
    }

}
