/*
 * Holds a saved Wi-Fi network entry that is read from and written to JSON under capitalized keys,
 * and passed between Android components as a Parcelable. writeToParcel and createFromParcel use
 * one fixed field order, with the device list stored as a count followed by each element. Because
 * of that shared order, both methods must always be changed together.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.FrequencyBandEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoredWifiCredentials(
    @Json(name = "Ssid")
    val ssid: String = "",
    @Json(name = "EncryptionType")
    val encryptionType: Int = 0,
    @Json(name = "AlgorithmType")
    val algorithmType: Int = 0,
    @Json(name = "SignalStrength")
    val signalStrength: Int = 0,
    @Json(name = "EncryptedPassword")
    val encryptedPassword: String = "",
    @Json(name = "NetworkDeviceType")
    val networkDeviceTypeValue: Int = 0,
    @Json(name = "DeviceOnNetworkList")
    val devicesOnNetworkList: MutableList<DeviceOnNetwork> = ArrayList(),
	@Json(name = "FrequencyBand")
	val frequencyBand: Int = FrequencyBandEnum.None.backendValue
) : Parcelable {

    /**
     * Computed from the raw integer on first access and then cached. As a body property it takes
     * no part in equals, copy or the parcel.
     */
    val networkDeviceType by lazy { NetworkDeviceTypeEnum.fromInt(networkDeviceTypeValue) }

    /**
     * Computed once from the list as it is at first access, so later changes to the mutable list
     * are not reflected here.
     */
    val deviceNamesOnNetwork by lazy { devicesOnNetworkList.map { it.deviceName } }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(ssid)

        dest.writeInt(encryptionType)

        dest.writeInt(algorithmType)

        dest.writeInt(signalStrength)

        dest.writeString(encryptedPassword)

        dest.writeInt(networkDeviceTypeValue)

        // createFromParcel reads this count to decide how many DeviceOnNetwork elements follow, so
        // it must come right before them.
        dest.writeInt(devicesOnNetworkList.size)
        devicesOnNetworkList.forEach { it.writeToParcel(dest, flags) }

		dest.writeInt(frequencyBand)
    }

    companion object CREATOR : Parcelable.Creator<StoredWifiCredentials> {

        /**
         * Reads must follow exactly the order used by writeToParcel. The two strings were written
         * from non-null properties, which is why they are asserted non-null here.
         */
        override fun createFromParcel(parcel: Parcel) =
            StoredWifiCredentials(
                ssid = parcel.readString()!!,
                encryptionType = parcel.readInt(),
                algorithmType = parcel.readInt(),
                signalStrength = parcel.readInt(),
                encryptedPassword = parcel.readString()!!,
                networkDeviceTypeValue = parcel.readInt(),
                devicesOnNetworkList = MutableList(parcel.readInt()) {
                    DeviceOnNetwork.CREATOR.createFromParcel(parcel)
                },
	            frequencyBand = parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<StoredWifiCredentials>(size)
    }
}
