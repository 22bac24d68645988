/*
 * Holds one payload variable's list of flag-to-enum mappings, which Moshi fills from the
 * FlagToEnumMappingList key and Android parcels as a count followed by each mapping written by the
 * mapping's own writeToParcel.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessCameraInstallPayloadVariable(
    @Json(name = "FlagToEnumMappingList")
    val flagToEnumMappingList: List<WirelessInstallEnumToFlagMapping> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many mappings to read back; an empty
        // list writes only 0.
        parcel.writeInt(flagToEnumMappingList.size)
        flagToEnumMappingList.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<WirelessCameraInstallPayloadVariable> {
        /**
         * Reads the values in exactly the order writeToParcel wrote them, so a change to one side
         * must be mirrored in the other.
         */
        override fun createFromParcel(parcel: Parcel): WirelessCameraInstallPayloadVariable {
            val size = parcel.readInt()
            val flagToEnumMappingList: MutableList<WirelessInstallEnumToFlagMapping> = ArrayList(size)
            for (i in 0 until size) {
                flagToEnumMappingList.add(
                    WirelessInstallEnumToFlagMapping.CREATOR.createFromParcel(parcel)
                )
            }
            return WirelessCameraInstallPayloadVariable(flagToEnumMappingList)
        }

        override fun newArray(size: Int): Array<WirelessCameraInstallPayloadVariable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WirelessCameraInstallPayloadVariable> = Creator()
    }
}
