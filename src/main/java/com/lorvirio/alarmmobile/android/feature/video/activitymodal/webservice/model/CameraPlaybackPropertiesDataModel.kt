/*
 * Holds the camera playback properties read from the web service and lets them travel between
 * Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order, because a Parcel carries no field names. The playback speed list is
 * written and read by SupportedPlaybackSpeedDataModel's own Parcelable code. toPlaybackProperties
 * then copies the values into the CameraPlaybackProperties model, converting each speed along the
 * way.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraPlaybackPropertiesDataModel(
    @Json(name = "EarliestRecordingDateUtc")
    val earliestRecordingDateUtc: String?,
    @Json(name = "LatestRecordingDateUtc")
    val latestRecordingDateUtc: String?,
    @Json(name = "LiveFrameThumbnailUrl")
    val liveFrameThumbnailUrl: String?,
    @Json(name = "ShouldDisplayTimestamp")
    val shouldDisplayTimestamp: Boolean?,
    @Json(name = "SupportedPlaybackSpeeds")
    val supportedPlaybackSpeeds: List<SupportedPlaybackSpeedDataModel>,
    @Json(name = "IsResponding")
    val isResponding: Boolean,
    @Json(name = "SupportsDownstreamAudio")
    val supportsDownstreamAudio: Boolean
) : Parcelable {
    /**
     * The write order here is the wire format: three strings, the optional timestamp flag, the
     * speed list, then the two booleans. Any change must be made the same way in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(earliestRecordingDateUtc)
            writeString(latestRecordingDateUtc)
            writeString(liveFrameThumbnailUrl)
            // A nullable Boolean becomes a presence int and then a value int: null is written as
            // [0], true as [1, 1] and false as [1, 0].
            if (shouldDisplayTimestamp == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (shouldDisplayTimestamp) 1 else 0)
            }
            // The count comes first so the reader knows how many speed entries to read back. Each
            // entry then writes its own fields to the same Parcel in sequence.
            writeInt(supportedPlaybackSpeeds.size)
            supportedPlaybackSpeeds.forEach { it.writeToParcel(dest, flags) }
            writeInt(if (isResponding) 1 else 0)
            writeInt(if (supportsDownstreamAudio) 1 else 0)
        }
    }

    /**
     * Returns 0 because no flags are set, such as the one for a file descriptor, in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CameraPlaybackPropertiesDataModel> {
        override fun createFromParcel(parcel: Parcel): CameraPlaybackPropertiesDataModel {
            val earliestRecordingDateUtc = parcel.readString()
            val latestRecordingDateUtc = parcel.readString()
            val liveFrameThumbnailUrl = parcel.readString()
            // A leading 0 means the value was null and no second int follows. Otherwise the next
            // int holds the value, and any non-zero value reads as true.
            val shouldDisplayTimestamp = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val supportedPlaybackSpeedsSize = parcel.readInt()
            // The list is sized from the count written by writeToParcel. Each entry is rebuilt by
            // the speed model's CREATOR, which reads exactly the fields that its writeToParcel
            // wrote.
            val supportedPlaybackSpeeds = ArrayList<SupportedPlaybackSpeedDataModel>(supportedPlaybackSpeedsSize)
            for (i in 0 until supportedPlaybackSpeedsSize) {
                supportedPlaybackSpeeds.add(SupportedPlaybackSpeedDataModel.CREATOR.createFromParcel(parcel))
            }
            // These two booleans are non-null, so each one was written as a single int with no
            // presence flag.
            val isResponding = parcel.readInt() != 0
            val supportsDownstreamAudio = parcel.readInt() != 0

            return CameraPlaybackPropertiesDataModel(
                earliestRecordingDateUtc = earliestRecordingDateUtc,
                latestRecordingDateUtc = latestRecordingDateUtc,
                liveFrameThumbnailUrl = liveFrameThumbnailUrl,
                shouldDisplayTimestamp = shouldDisplayTimestamp,
                supportedPlaybackSpeeds = supportedPlaybackSpeeds,
                isResponding = isResponding,
                supportsDownstreamAudio = supportsDownstreamAudio
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CameraPlaybackPropertiesDataModel>(size)
    }

    /**
     * The date strings and thumbnail URL are passed through unchanged and are not parsed. Only the
     * speed list is converted, one element at a time, through toSupportedPlaybackSpeed.
     */
    fun toPlaybackProperties() = CameraPlaybackProperties(
        earliestRecordingDateUtc = earliestRecordingDateUtc,
        latestRecordingDateUtc = latestRecordingDateUtc,
        liveFrameThumbnailUrl = liveFrameThumbnailUrl,
        shouldDisplayTimestamp = shouldDisplayTimestamp,
        supportedPlaybackSpeeds = supportedPlaybackSpeeds.map(SupportedPlaybackSpeedDataModel::toSupportedPlaybackSpeed),
        isResponding = isResponding,
        supportsDownstreamAudio = supportsDownstreamAudio
    )
}
