/*
 * Describes one IP and port to try connecting to, together with a command type and a priority.
 * Moshi reads and writes it under capitalised JSON keys, and any missing key falls back to the
 * declared defaults of 0 or an empty string. It implements Parcelable by writing the four fields
 * in order and reading them back in that same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An IP and port combination to attempt connecting to.
 */
@JsonClass(generateAdapter = true)
data class PotentialConnectionInfo(
    @Json(name = "CommandType")
    val commandType: Int = 0,
    @Json(name = "Ip")
    val ip: String = "",
    @Json(name = "Port")
    val port: String = "",
    @Json(name = "Priority")
    val priority: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (int, string, string, int) must match the read order in createFromParcel, or
     * the fields will be swapped or misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commandType)
        parcel.writeString(ip)
        parcel.writeString(port)
        parcel.writeInt(priority)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PotentialConnectionInfo> = Creator()
    }

    class Creator : Parcelable.Creator<PotentialConnectionInfo> {
        /**
         * The !! calls rely on writeToParcel having written non-null strings, which holds because
         * ip and port are non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) =
            PotentialConnectionInfo(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<PotentialConnectionInfo?> = arrayOfNulls(size)
    }
}
