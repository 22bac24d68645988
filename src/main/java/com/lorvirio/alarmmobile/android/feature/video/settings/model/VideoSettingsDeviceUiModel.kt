/*
 * Carries one video device's id, name, image URL and optional battery status between Android
 * components by flattening them into a Parcel and rebuilding them through CREATOR.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel

data class VideoSettingsDeviceUiModel(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val batteryStatus: BatteryStatusUiModel?
) : Parcelable {

    /**
     * Write order is the wire format: createFromParcel reads id, name, imageUrl, then
     * batteryStatus in this exact sequence, so reordering either side corrupts the rebuilt object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(imageUrl)
            writeParcelable(batteryStatus, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoSettingsDeviceUiModel> {
            // The !! on both strings holds because name and imageUrl are non-null when written,
            // while a null batteryStatus round-trips as null.
            override fun createFromParcel(parcel: Parcel) =
                VideoSettingsDeviceUiModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(VideoSettingsDeviceUiModel::class.java.classLoader)
                )

            override fun newArray(size: Int): Array<VideoSettingsDeviceUiModel?> =
                arrayOfNulls(size)
        }
    }
}
