/*
 * Holds one saved story decoded from JSON keys such as StoryId and Snapshots, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must stay mirror images: fields are written and read back in constructor order, each list is
 * preceded by its element count, and nested items use their own parcel methods.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property except the two lists has a default, so JSON may omit those keys, but the lists
 * must always be supplied.
 */
@JsonClass(generateAdapter = true)
data class StoryItem(
    @Json(name = "StoryId") val storyGuid: String = "",
    @Json(name = "DeviceId") val deviceId: Int = -1,
    @Json(name = "UnitId") val unitId: Int = -1,
    @Json(name = "Title") val title: String = "",
    @Json(name = "Description") val description: String = "",
    @Json(name = "IsProtected") val isProtected: Boolean = false,
    @Json(name = "ThumbnailUrl") val thumbnailUrl: String = "",
    @Json(name = "StartTimeUtc") val startTimeString: String = "",
    @Json(name = "EndTimeUtc") val endTimeString: String = "",
    @Json(name = "CameraName") val cameraName: String = "",
    @Json(name = "SavedClips") val savedClipsHistoryItems: List<SavedClipsHistoryItem>,
    @Json(name = "Snapshots") val snapshotItems: List<SnapshotItem>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(storyGuid)
            writeInt(deviceId)
            writeInt(unitId)
            writeString(title)
            writeString(description)
            // The flag travels as an int, 1 for true and 0 for false, and createFromParcel treats
            // any non-zero value as true.
            writeInt(if (isProtected) 1 else 0)
            writeString(thumbnailUrl)
            writeString(startTimeString)
            writeString(endTimeString)
            writeString(cameraName)
            // The count goes first so createFromParcel knows how many clip items to read before it
            // reaches the snapshot count that follows them.
            writeInt(savedClipsHistoryItems.size)
            savedClipsHistoryItems.forEach { it.writeToParcel(dest, flags) }
            writeInt(snapshotItems.size)
            snapshotItems.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * No file descriptors are written into the parcel, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryItem> {
        override fun createFromParcel(parcel: Parcel): StoryItem {
            return StoryItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<SavedClipsHistoryItem>().apply {
                    // Reads the count written just before the clips; with zero the loop is skipped
                    // and an empty list results.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(SavedClipsHistoryItem.CREATOR.createFromParcel(parcel))
                    }
                },
                ArrayList<SnapshotItem>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(SnapshotItem.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<StoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
