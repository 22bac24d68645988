/*
 * Holds one camera's MAC, description, thumbnail URL and id for the reorder screen, and writes
 * them to and reads them from a Parcel in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId

/**
 * The MAC is private, so outside this class it only travels through the parcel.
 */
class MVTUReorderCameraMemberModel(
    private val mac: String,
    val description: String?,
    val thumbnailUrl: String?,
    val cameraId: CameraId
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVTUReorderCameraMemberModel> = object : Parcelable.Creator<MVTUReorderCameraMemberModel> {
            // Reads fields in the same order writeToParcel writes them, so changing one side
            // requires changing the other.
            override fun createFromParcel(parcel: Parcel) = MVTUReorderCameraMemberModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                CameraId.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<MVTUReorderCameraMemberModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mac)
        dest.writeString(description)
        dest.writeString(thumbnailUrl)
        cameraId.writeToParcel(dest, flags)
    }
}
