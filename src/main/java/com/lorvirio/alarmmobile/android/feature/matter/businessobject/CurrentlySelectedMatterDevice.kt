/*
 * Exposes a Matter product's name and image URL through the shared selected-device interface, uses
 * a fixed title resource, and implements Parcelable by hand. Only productName and deviceImageUrl
 * go into the parcel. deviceName lives only in memory, so a parcel round trip drops it.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice

class CurrentlySelectedMatterDevice(
    var productName: String,
    var deviceImageUrl: String,
) : CurrentlySelectedDevice {
    override val modelName: String
        get() = productName

    override val modelImageUrl: String
        get() = deviceImageUrl

    override val titleResource: Int = R.string.matter_add_device

    override val menuTitleResource: Int = R.string.matter_add_device

    override fun resetInstallingDevice() {
        productName = ""
        deviceImageUrl = ""
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcelOut: Parcel,
        flag: Int,
    ) {
        // The write order must match the read order in CREATOR.createFromParcel: productName
        // first, then deviceImageUrl.
        parcelOut.writeString(productName)
        parcelOut.writeString(deviceImageUrl)
    }

    private var deviceName: String = ""

    override fun setDeviceName(deviceName: String) {
        this.deviceName = deviceName
    }

    override fun getExitDestinationFragment(): String = ""

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<CurrentlySelectedMatterDevice> {
                // The non-null assertions throw if a string is missing. writeToParcel writes both
                // fields from non-null properties, so they are present when the parcel came from
                // this class.
                override fun createFromParcel(parcelIn: Parcel) =
                    CurrentlySelectedMatterDevice(
                        parcelIn.readString()!!,
                        parcelIn.readString()!!,
                    )

                override fun newArray(size: Int): Array<CurrentlySelectedMatterDevice?> = arrayOfNulls(size)
            }
    }
}
