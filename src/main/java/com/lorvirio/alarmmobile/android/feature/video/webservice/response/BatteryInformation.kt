/*
 * Models battery state mapped from the JSON keys IsBatteryPowered and BatteryLevel for Moshi, and
 * passes it between Android components as a Parcel of two ints written and read in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatteryInformation(
    @Json(name = "IsBatteryPowered")
    val isBatteryPowered: Boolean,
    @Json(name = "BatteryLevel")
    val batteryLevel: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is encoded as 1 or 0, and the Creator reads the ints back in exactly this
        // order, so reordering only one side swaps the fields.
        dest.writeInt(if (isBatteryPowered) 1 else 0)
        dest.writeInt(batteryLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BatteryInformation> {
        override fun newArray(size: Int): Array<BatteryInformation?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): BatteryInformation {
            val isBatteryPowered = source.readInt() != 0
            val batteryLevel = source.readInt()

            return BatteryInformation(isBatteryPowered, batteryLevel)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatteryInformation> = Creator()
    }
}
