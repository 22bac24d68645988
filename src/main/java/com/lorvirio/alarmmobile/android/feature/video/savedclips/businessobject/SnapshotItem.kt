/*
 * Holds one snapshot entry from the saved-clips API response and lets it travel between Android
 * components as a Parcelable. Moshi fills the constructor from the JSON keys named in the
 * annotations, and each default applies when its key is absent. The getters below expose the
 * stored fields under the names the Snapshot interface uses. writeToParcel and CREATOR must write
 * and read the same eleven fields in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class representing Snapshot item on api response, same naming of parameters as api json response
 */

@JsonClass(generateAdapter = true)
data class SnapshotItem(
    @param:Json(name = "SnapshotId")
    val snapshotID: Long = -1,
    @param:Json(name = "StoryId")
    val storyId: String = "",
    @param:Json(name = "DeviceId")
    val deviceId: Int = -1,
    @param:Json(name = "UnitId")
    val unitId: Int = -1,
    @param:Json(name = "OvReadyEventId")
    val eventId: Long = -1,
    @param:Json(name = "CameraName")
    val camerasName: String = "",
    @param:Json(name = "LowResolutionFilename")
    val lowResolutionFilename: String = "",
    @param:Json(name = "HighResolutionFilename")
    val highResolutionFilename: String = "",
    @param:Json(name = "Description")
    val snapshotDescription: String = "",
    @param:Json(name = "IsProtected")
    val protected: Boolean = false,
    @param:Json(name = "TimestampUtc")
    val timestamp: String = ""
) : Snapshot, BaseGalleryItemImpl() {

    init {
        // Runs on every construction, whether by the JSON adapter, from a parcel or from code, so
        // setDate always sees the timestamp given here; with no TimestampUtc key it receives the
        // empty string.
        setDate(timestamp)
    }

    override val type: GalleryItemTypeEnum get() = GalleryItemTypeEnum.SNAPSHOT_ITEM
    override val snapshotId: Long get() = snapshotID
    override val eventIdString: String get() = eventId.toString()
    override val cameraName: String get() = camerasName
    override val description: String get() = snapshotDescription
    override val snapshotIdString: String get() = snapshotID.toString()
    override val thumbnailUrl: String get() = lowResolutionFilename
    override val highResolutionUrl: String get() = highResolutionFilename
    override val isProtected: Boolean get() = protected


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel format: createFromParcel reads by position in exactly
     * this order, so adding, removing or reordering a field must be mirrored there. The Boolean
     * travels as an Int, 1 for true and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(snapshotID)
        writeString(storyId)
        writeInt(deviceId)
        writeInt(unitId)
        writeLong(eventId)
        writeString(camerasName)
        writeString(lowResolutionFilename)
        writeString(highResolutionFilename)
        writeString(snapshotDescription)
        writeInt(if (protected) 1 else 0)
        writeString(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnapshotItem> = object : Parcelable.Creator<SnapshotItem> {
            // Reads fields back in writeToParcel's order. A null string read becomes empty,
            // matching the constructor defaults, and any non-zero Int counts as protected.
            override fun createFromParcel(parcel: Parcel) = SnapshotItem(
                parcel.readLong(),
                parcel.readString().orEmpty(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readInt() != 0,
                parcel.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<SnapshotItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
