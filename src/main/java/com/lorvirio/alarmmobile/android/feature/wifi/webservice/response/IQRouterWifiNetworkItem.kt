/*
 * Moves a router Wi-Fi network record between JSON and Android parcels. Moshi fills it from a web
 * response whose keys are in PascalCase. The hand-written Parcelable code writes and reads the
 * same fields in the same fixed order. Nested client items go into the same parcel through their
 * own writeToParcel and CREATOR. Because the reader just consumes values in sequence, any change
 * to field order or encoding on one side must be made on the other side too.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time. The constructor defaults let a response that lacks a
 * key still build an item, with id as "" and every other field as null.
 */
@JsonClass(generateAdapter = true)
data class IQRouterWifiNetworkItem(
    @Json(name = "Id")
    var id: String = "",
    @Json(name = "DevicePanelType")
    var devicePanelType: Int? = null,
    @Json(name = "Ssid")
    var ssid: String? = null,
    @Json(name = "Password")
    var password: String? = null,
    @Json(name = "Channel")
    var channel: Int? = null,
    @Json(name = "Frequency")
    var frequency: String? = null,
    @Json(name = "NetworkGroup")
    var networkGroup: Int? = null,
    @Json(name = "NetworkType")
    var networkType: Int? = null,
    @Json(name = "SecondaryNetworkType")
    var secondaryNetworkType: Int? = null,
    @Json(name = "Encryption")
    var encryption: Int? = null,
    @Json(name = "IsEnabled")
    var isEnabled: Boolean? = null,
    @Json(name = "CanBeDisabled")
    var canBeDisabled: Boolean? = null,
    @Json(name = "IsVisible")
    var isVisible: Boolean? = null,
    @Json(name = "IsManaged")
    var isManaged: Boolean? = null,
    @Json(name = "Clients")
    var wifiClients: List<IQRouterWifiClientItem>? = null
) : Parcelable {
    /**
     * Each write here is paired, in order, with a read in createFromParcel. Reordering, adding or
     * removing a field on only one side shifts every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A nullable Int becomes a presence flag plus a value. For example, 5 writes 1 then 5,
        // while null writes only 0, so the reader must check the flag before reading a value.
        if (devicePanelType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(devicePanelType!!)
        }
        // Parcel.writeString accepts null and readString returns it, so string fields need no
        // presence flag.
        dest.writeString(ssid)
        dest.writeString(password)
        if (channel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channel!!)
        }
        dest.writeString(frequency)
        if (networkGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(networkGroup!!)
        }
        if (networkType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(networkType!!)
        }
        if (secondaryNetworkType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(secondaryNetworkType!!)
        }
        if (encryption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(encryption!!)
        }
        // A nullable Boolean takes up to two ints. True writes 1,1, false writes 1,0, and null
        // writes only 0.
        if (isEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isEnabled!!) 1 else 0)
        }
        if (canBeDisabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canBeDisabled!!) 1 else 0)
        }
        if (isVisible == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isVisible!!) 1 else 0)
        }
        if (isManaged == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isManaged!!) 1 else 0)
        }
        // The client list is written as a presence flag, then the element count, then each
        // client's own fields inline in the same parcel.
        if (wifiClients == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(wifiClients!!.size)
            wifiClients!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR to rebuild parcels, and naming the companion
     * CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<IQRouterWifiNetworkItem> {
        override fun createFromParcel(parcel: Parcel): IQRouterWifiNetworkItem {
            // The writer always stores the non-null id, so null here means the stream is
            // misaligned. In that case the !! throws a NullPointerException.
            val id = parcel.readString()!!
            var devicePanelType: Int? = null
            // The flag must be read even when it is 0, so that the next read lands on the
            // following field.
            if (parcel.readInt() != 0) {
                devicePanelType = parcel.readInt()
            }
            val ssid = parcel.readString()
            val password = parcel.readString()
            var channel: Int? = null
            if (parcel.readInt() != 0) {
                channel = parcel.readInt()
            }
            val frequency = parcel.readString()
            var networkGroup: Int? = null
            if (parcel.readInt() != 0) {
                networkGroup = parcel.readInt()
            }
            var networkType: Int? = null
            if (parcel.readInt() != 0) {
                networkType = parcel.readInt()
            }
            var secondaryNetworkType: Int? = null
            if (parcel.readInt() != 0) {
                secondaryNetworkType = parcel.readInt()
            }
            var encryption: Int? = null
            if (parcel.readInt() != 0) {
                encryption = parcel.readInt()
            }
            var isEnabled: Boolean? = null
            if (parcel.readInt() != 0) {
                // Any nonzero stored value maps to true, which matches the 1/0 encoding in
                // writeToParcel.
                isEnabled = parcel.readInt() != 0
            }
            var canBeDisabled: Boolean? = null
            if (parcel.readInt() != 0) {
                canBeDisabled = parcel.readInt() != 0
            }
            var isVisible: Boolean? = null
            if (parcel.readInt() != 0) {
                isVisible = parcel.readInt() != 0
            }
            var isManaged: Boolean? = null
            if (parcel.readInt() != 0) {
                isManaged = parcel.readInt() != 0
            }
            // The count written by writeToParcel drives repeat, so exactly that many clients are
            // consumed. A list written as flag 1 and size 0 comes back as an empty list, not as
            // null.
            var wifiClients: ArrayList<IQRouterWifiClientItem>? = null
            if (parcel.readInt() != 0) {
                wifiClients = arrayListOf<IQRouterWifiClientItem>().apply {
                    repeat(parcel.readInt()) {
                        add(IQRouterWifiClientItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return IQRouterWifiNetworkItem(
                id,
                devicePanelType,
                ssid,
                password,
                channel,
                frequency,
                networkGroup,
                networkType,
                secondaryNetworkType,
                encryption,
                isEnabled,
                canBeDisabled,
                isVisible,
                isManaged,
                wifiClients
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<IQRouterWifiNetworkItem?> = arrayOfNulls(size)
    }
}
