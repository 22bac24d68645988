/*
 * Pairs a thermostat event item with two flags for the setpoint action taken, and exposes the
 * item's device id. It is parcelled by nesting: writeToParcel writes the item's fields first and
 * then the two flags, and Creator rebuilds the item through the item's own CREATOR before reading
 * the flags, so both sides must stay aligned. Equality and hash use the item and both flags.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable

/**
 * Container for a [ThermostatEventTransparencyItem] along with the setpoint action that was taken.
 */
class ThermostatEventTransparencyCommand
constructor(val thermostatEventTransparencyItem: ThermostatEventTransparencyItem, val setpointIncreased: Boolean, val upperBoundClicked: Boolean) : Parcelable {

    // Copied once at construction; deviceId is a var on the item, so later changes to it do not
    // update thermostatId.
    val thermostatId: Int = thermostatEventTransparencyItem.deviceId

    override fun hashCode(): Int {
        // Starts from the item's data-class hash, which covers all of its constructor properties.
        var result = thermostatEventTransparencyItem.hashCode()
        result = 31 * result + setpointIncreased.hashCode()
        result = 31 * result + upperBoundClicked.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThermostatEventTransparencyCommand) {
            return false
        }
        if (thermostatEventTransparencyItem != other.thermostatEventTransparencyItem) {
            return false
        }
        if (setpointIncreased != other.setpointIncreased) {
            return false
        }
        if (upperBoundClicked != other.upperBoundClicked) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "ThermostatEventTransparencyCommand(thermostatEventTransparencyItem=" + thermostatEventTransparencyItem + ", setpointIncreased=" + setpointIncreased + ", upperBoundClicked=" + upperBoundClicked + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The item's fields are written inline into the same parcel with no length prefix, so the
        // reader must consume exactly those fields before the two flags.
        thermostatEventTransparencyItem.writeToParcel(dest, flags)
        dest.writeInt(if (setpointIncreased) 1 else 0)
        dest.writeInt(if (upperBoundClicked) 1 else 0)
    }

    class Creator : Parcelable.Creator<ThermostatEventTransparencyCommand> {

        override fun createFromParcel(parcel: Parcel): ThermostatEventTransparencyCommand {
            // Reads the item first, then the flags, where any nonzero int reads as true.
            return ThermostatEventTransparencyCommand(
                ThermostatEventTransparencyItem.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ThermostatEventTransparencyCommand?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ThermostatEventTransparencyCommand> = Creator()
    }
}
