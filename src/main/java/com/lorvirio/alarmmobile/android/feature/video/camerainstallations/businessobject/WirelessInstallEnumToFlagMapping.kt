/*
 * Holds one pairing of an integer Enum with a string Flag, read from JSON by key name and passed
 * between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessInstallEnumToFlagMapping(
    @Json(name = "Enum") val enum: Int,
    @Json(name = "Flag") val flag: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The int is written before the string, and createFromParcel reads them back in that same
     * order. Changing one order without the other would misread the data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(enum)
        dest.writeString(flag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WirelessInstallEnumToFlagMapping> = object : Parcelable.Creator<WirelessInstallEnumToFlagMapping> {
            override fun createFromParcel(parcel: Parcel) =
                WirelessInstallEnumToFlagMapping(parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int): Array<WirelessInstallEnumToFlagMapping?> =
                arrayOfNulls(size)
        }
    }
}
