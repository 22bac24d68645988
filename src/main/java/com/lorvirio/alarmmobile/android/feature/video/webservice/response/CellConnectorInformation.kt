/*
 * Describes whether a cell data limit has been reached and the message to show for it, mapped from
 * JSON by Moshi and passed through a Parcel as an int flag then a string, read back in the same
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CellConnectorInformation(
    @Json(name = "HasReachedCellDataLimit")
    val hasReachedCellDataLimit: Boolean,
    @Json(name = "CellDataLimitReachedErrorMessage")
    val cellDataLimitReachedErrorMessage: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0, and on reading any non-zero int means true.
        dest.writeInt(if (hasReachedCellDataLimit) 1 else 0)
        dest.writeString(cellDataLimitReachedErrorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CellConnectorInformation> {
        override fun newArray(size: Int): Array<CellConnectorInformation?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): CellConnectorInformation {
            val hasReachedCellDataLimit = source.readInt() != 0
            // The non-null assertion throws if the Parcel holds a null string at this position.
            val cellDataLimitReachedErrorMessage = source.readString()!!

            return CellConnectorInformation(hasReachedCellDataLimit, cellDataLimitReachedErrorMessage)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellConnectorInformation> = Creator()
    }
}
