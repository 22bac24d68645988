/*
 * Describes one Wi-Fi client read from JSON and lets it travel inside Android Parcels. Moshi fills
 * it by key name. writeToParcel and createFromParcel must handle the thirteen values in exactly
 * the same order and layout, because the parcel carries no keys.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IQRouterWifiClientItem(
    @Json(name = "Id")
    var id: String = "",

    @Json(name = "DeviceId")
    var deviceId: String? = null,

    @Json(name = "DeviceName")
    var deviceName: String? = null,

    @Json(name = "Description")
    var description: String? = null,

    @Json(name = "DeviceType")
    var deviceType: Int? = null,

    @Json(name = "DeviceVendor")
    var deviceVendor: String? = null,

    @Json(name = "DeviceModel")
    var deviceModel: String? = null,

    @Json(name = "StatusDate")
    var statusDate: String? = null,

    @Json(name = "SignalStrength")
    var signalStrength: Int? = null,

    @Json(name = "SignalStrengthLevel")
    var signalStrengthLevel: Int? = null,

    @Json(name = "SignalStrengthWord")
    var signalStrengthWord: String? = null,

    @Json(name = "MACAddress")
    var macAddress: String? = null,

    @Json(name = "IPAddress")
    var ipAddress: String? = null,
) : Parcelable {
    /**
     * writeString accepts null for the nullable strings. Each Int? field takes one int when null
     * and two when set.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(description)
        // Nullable ints are written as a presence flag followed by the value
        val deviceType = deviceType
        if (deviceType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deviceType)
        }
        parcel.writeString(deviceVendor)
        parcel.writeString(deviceModel)
        parcel.writeString(statusDate)
        val signalStrength = signalStrength
        if (signalStrength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(signalStrength)
        }
        val signalStrengthLevel = signalStrengthLevel
        if (signalStrengthLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(signalStrengthLevel)
        }
        parcel.writeString(signalStrengthWord)
        parcel.writeString(macAddress)
        parcel.writeString(ipAddress)
    }

    /**
     * Zero marks no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IQRouterWifiClientItem> {
        /**
         * Arguments are evaluated left to right, so the reads follow the write order. For an Int?,
         * flag 1 then 42 gives 42, while flag 0 gives null without reading another int.
         */
        override fun createFromParcel(parcel: Parcel) = IQRouterWifiClientItem(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<IQRouterWifiClientItem?> = arrayOfNulls(size)
    }
}
