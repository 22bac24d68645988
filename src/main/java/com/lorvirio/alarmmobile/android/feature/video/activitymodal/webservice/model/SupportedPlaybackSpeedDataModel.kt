/*
 * Holds one playback-speed entry read from web-service JSON and can travel between Android
 * components as a Parcelable. toSupportedPlaybackSpeed converts it into the SupportedPlaybackSpeed
 * model. writeToParcel and Creator.createFromParcel must keep the same field order: int, string,
 * then nullable string.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data model for a playback speed supported by a video stream.
 */
@JsonClass(generateAdapter = true)
data class SupportedPlaybackSpeedDataModel(
    @Json(name = "Speed")
    val speed: Int,
    @Json(name = "SpeedRepresentation")
    val speedRepresentation: String,
    @Json(name = "StreamName")
    val streamName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must mirror the read order in createFromParcel; swapping the two strings
     * would silently exchange their values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(speed)
        dest.writeString(speedRepresentation)
        dest.writeString(streamName)
    }

    /**
     * A null streamName becomes the empty string, because the converted model is given a non-null
     * value.
     */
    fun toSupportedPlaybackSpeed(): SupportedPlaybackSpeed {
        return SupportedPlaybackSpeed(
            speed,
            speedRepresentation,
            streamName ?: ""
        )
    }

    class Creator : Parcelable.Creator<SupportedPlaybackSpeedDataModel> {
        override fun createFromParcel(parcel: Parcel): SupportedPlaybackSpeedDataModel {
            // The !! holds because writeToParcel always writes speedRepresentation from a non-null
            // property.
            return SupportedPlaybackSpeedDataModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SupportedPlaybackSpeedDataModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportedPlaybackSpeedDataModel> = Creator()
    }
}
