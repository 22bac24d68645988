package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This business object represents a Broadsight meta-data packet.
 *
 * @param relevance The relevance score from the Broadsight search.
 * @param quality The quality rating from the Broadsight search.
 */
@JsonClass(generateAdapter = true)
data class BroadsightInfo(

    @Json(name = "Relevance")
    val relevance: Double = 0.0,

    @Json(name = "Quality")
    val quality: Int = BroadsightClipQualityEnum.UNSPECIFIED.value

): Parcelable {

    companion object {
        /** Used for Parcelable */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BroadsightInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /** Helper method for serialization as part of the [Parcelable] contract */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order must match createFromParcel: relevance as a double first, then quality
        // as an int.
        dest.writeDouble(relevance)
        // quality stays a raw backend integer; use BroadsightClipQualityEnum.fromInt to read it as
        // an enum.
        dest.writeInt(quality)
    }

    /** Helper creator class that supports instantiation as part of the [Parcelable] contract */
    class Creator : Parcelable.Creator<BroadsightInfo> {
        override fun createFromParcel(parcel: Parcel): BroadsightInfo {
            return BroadsightInfo(
                relevance = parcel.readDouble(),
                quality = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<BroadsightInfo?> {
            return arrayOfNulls(
                size
            )
        }
    }
}
