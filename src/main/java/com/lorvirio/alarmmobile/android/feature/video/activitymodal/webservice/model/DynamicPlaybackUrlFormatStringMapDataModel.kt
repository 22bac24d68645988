/*
 * Carries one pairing of a numeric playback URL key and its format string from JSON, maps it to
 * DynamicPlaybackUrlFormatStringMap, and can be written to and rebuilt from an Android Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.DynamicPlaybackUrlEnum
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.DynamicPlaybackUrlFormatStringMap
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DynamicPlaybackUrlFormatStringMapDataModel(
    @Json(name = "PlaybackUrlEnumKey") val playbackUrlEnumKey: Int,
    @Json(name = "PlaybackUrlEnumFormatString") val playbackUrlEnumFormatString: String
) : Parcelable {

    /**
     * Only the key is translated, through DynamicPlaybackUrlEnum.fromValue; the format string
     * passes through unchanged.
     */
    fun toDynamicPlaybackUrlFormatStringMap(): DynamicPlaybackUrlFormatStringMap {
        return DynamicPlaybackUrlFormatStringMap(
            playbackUrlEnumKey = DynamicPlaybackUrlEnum.fromValue(playbackUrlEnumKey),
            playbackUrlEnumFormatString = playbackUrlEnumFormatString
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Int is written before the String, and the Creator reads them back by position in that
     * same order.
     */
    override fun writeToParcel(parcelDest: Parcel, flags: Int) {
        parcelDest.apply {
            writeInt(playbackUrlEnumKey)
            writeString(playbackUrlEnumFormatString)
        }
    }

    class Creator : Parcelable.Creator<DynamicPlaybackUrlFormatStringMapDataModel> {
        override fun createFromParcel(parcel: Parcel): DynamicPlaybackUrlFormatStringMapDataModel? {
            // Reads by position, so it depends on the order used in writeToParcel; readString()!!
            // throws if the format string was written as null.
            return DynamicPlaybackUrlFormatStringMapDataModel(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DynamicPlaybackUrlFormatStringMapDataModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field when rebuilding instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicPlaybackUrlFormatStringMapDataModel> = Creator()
    }
}
