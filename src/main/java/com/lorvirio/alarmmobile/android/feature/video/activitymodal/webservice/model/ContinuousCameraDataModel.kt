/*
 * Holds one camera entry from the web service and lets it be passed between Android components as
 * a Parcel. writeToParcel and createFromParcel must keep the same field order. toContinuousCamera
 * turns the raw ints into enums and inverts the aspect ratio while building the ContinuousCamera
 * model.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinuousCameraDataModel(
    @Json(name = "DeviceId")
    val deviceId: Int,
    @Json(name = "MacAddress")
    val macAddress: String,
    @Json(name = "Name")
    val name: String,
    @Json(name = "RecordingDeviceType")
    val recordingDeviceType: Int,
    @Json(name = "StreamProtocol")
    val streamProtocol: Int,
    @Json(name = "AspectRatio")
    val aspectRatio: Float,
    @Json(name = "SupportsDownloadingThumbnails")
    val supportsDownloadingThumbnails: Boolean = false
) : Parcelable {
    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(deviceId)
            writeString(macAddress)
            writeString(name)
            writeInt(recordingDeviceType)
            writeInt(streamProtocol)
            writeFloat(aspectRatio)
            // The boolean is stored as 1 or 0. The reader treats any non-zero value as true.
            writeInt(if (supportsDownloadingThumbnails) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContinuousCameraDataModel> {
        /**
         * Named arguments are evaluated in the order written, so the reads follow the write order.
         * The !! means a null string in the Parcel throws instead of producing a model.
         */
        override fun createFromParcel(parcel: Parcel): ContinuousCameraDataModel {
            return ContinuousCameraDataModel(
                deviceId = parcel.readInt(),
                macAddress = parcel.readString()!!,
                name = parcel.readString()!!,
                recordingDeviceType = parcel.readInt(),
                streamProtocol = parcel.readInt(),
                aspectRatio = parcel.readFloat(),
                supportsDownloadingThumbnails = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ContinuousCameraDataModel>(size)
    }

    /**
     * The enum conversion is left to each enum's fromInt. Every other field is copied as is,
     * except the aspect ratio.
     */
    fun toContinuousCamera() = ContinuousCamera(
        macAddress = macAddress,
        name = name,
        deviceId = deviceId,
        streamProtocol = StreamProtocolEnum.fromInt(streamProtocol),
        recordingDeviceType = RecordingDeviceTypeEnum.fromInt(recordingDeviceType),
        aspectRatio = 1F / aspectRatio,
        supportsDownloadingThumbnails = supportsDownloadingThumbnails
    )
}
