/*
 * Holds what is shown for a current thermostat event: its type, device, icon, three texts, two
 * confirmation flags and a list of mode ids, each with a default. Being a data class, its equals,
 * hashCode, toString and copy cover all nine constructor properties, and it writes and reads
 * itself through a Parcel in a fixed field order.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

import java.util.ArrayList

/**
 * This class contains properties needed to correctly display the information about a current thermostat event.
 */
data class ThermostatEventTransparencyItem
constructor(
    var eventTransparancyType: ThermostatEventTransparencyTypeEnum = ThermostatEventTransparencyTypeEnum.Unknown,
    var deviceId: Int = -1,
    var icon: BackendImagesEnum = BackendImagesEnum.NOT_SET,
    var shortEventDescriptionText: String = "",
    var eventDescriptionText: String = "",
    var optOutConfirmationText: String = "",
    var confirmationSetpointUpAction: Boolean = false,
    var confirmationSetpointDownAction: Boolean = false,
    var confirmModeOptOuts: ArrayList<Int> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are stored by constant name and restored with valueOf, which throws
        // IllegalArgumentException when the name matches no constant.
        dest.writeString(this.eventTransparancyType.name)
        dest.writeInt(this.deviceId)
        dest.writeString(this.icon.name)
        dest.writeString(this.shortEventDescriptionText)
        dest.writeString(this.eventDescriptionText)
        dest.writeString(this.optOutConfirmationText)
        dest.writeInt(if (this.confirmationSetpointUpAction) 1 else 0)
        dest.writeInt(if (this.confirmationSetpointDownAction) 1 else 0)
        // The list goes out as a count followed by each int, e.g. [3, 5] writes 2, 3, 5, and an
        // empty list writes just 0.
        dest.writeInt(this.confirmModeOptOuts.size)
        this.confirmModeOptOuts.forEach { dest.writeInt(it) }
    }

    class Creator : Parcelable.Creator<ThermostatEventTransparencyItem> {

        override fun createFromParcel(parcel: Parcel): ThermostatEventTransparencyItem {
            // Reads the nine fields in write order; the last argument reads the count, presizes
            // the list and adds that many ints.
            return ThermostatEventTransparencyItem(
                ThermostatEventTransparencyTypeEnum.valueOf(parcel.readString()!!),
                parcel.readInt(),
                BackendImagesEnum.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { size -> ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } } }
            )
        }

        override fun newArray(size: Int): Array<ThermostatEventTransparencyItem?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ThermostatEventTransparencyItem> = Creator()
    }
}
