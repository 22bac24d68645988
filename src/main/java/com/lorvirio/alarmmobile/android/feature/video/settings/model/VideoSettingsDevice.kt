/*
 * Carries a video device's settings data between Android components by flattening it into a Parcel
 * and rebuilding it. The secondary constructor reads fields in exactly the order writeToParcel
 * writes them, so both must change together. Strings are written as strings, the enum as its
 * constant name, and booleans as 1 or 0 ints. Each nullable object is preceded by an int presence
 * flag. The nested ConnectedSvr follows the same scheme.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.LightCameraType
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import kotlinx.parcelize.parcelableCreator

/**
 * The private fields unitId and mediumImageUrl have no public getters, but they are still written
 * to and restored from the parcel.
 */
data class VideoSettingsDevice(
    val id: Int,
    private val unitId: Int,
    val name: String,
    val model: String,
    val macAddress: String,
    val smallImageUrl: String,
    private val mediumImageUrl: String,
    val largeImageUrl: String,
    val lightCameraType: LightCameraType,
    val isAlertCamera: Boolean,
    val isDoorbellCamera: Boolean,
    val supportsTwoWayAudio: Boolean,
    val supportsSDCardRecording: Boolean,
    val hasVideoSettings: Boolean,
    val hasNetworkSettings: Boolean,
    val supportsRecordingRules: Boolean,
    val isCameraNameLocked: Boolean,
    val formattedSupportPhoneNumber: String,
    val batteryInformation: BatteryInformation?,
    val connectedSvr: ConnectedSvr?,
    val networkInfo: NetworkInfo?
) : Parcelable {
    /**
     * Any read here that does not match the write order shifts every later field. The
     * readString()!! calls throw if a non-null string field was written as null.
     * LightCameraType.valueOf throws if the stored name matches no constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        LightCameraType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else BatteryInformation.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ConnectedSvr.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<NetworkInfo>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(unitId)
        parcel.writeString(name)
        parcel.writeString(model)
        parcel.writeString(macAddress)
        parcel.writeString(smallImageUrl)
        parcel.writeString(mediumImageUrl)
        parcel.writeString(largeImageUrl)
        // The enum is stored by name rather than by ordinal, so reordering LightCameraType
        // constants does not change how it is decoded.
        parcel.writeString(lightCameraType.name)
        // The constructor reads each of these ints back as true when it is nonzero.
        parcel.writeInt(if (isAlertCamera) 1 else 0)
        parcel.writeInt(if (isDoorbellCamera) 1 else 0)
        parcel.writeInt(if (supportsTwoWayAudio) 1 else 0)
        parcel.writeInt(if (supportsSDCardRecording) 1 else 0)
        parcel.writeInt(if (hasVideoSettings) 1 else 0)
        parcel.writeInt(if (hasNetworkSettings) 1 else 0)
        parcel.writeInt(if (supportsRecordingRules) 1 else 0)
        parcel.writeInt(if (isCameraNameLocked) 1 else 0)
        parcel.writeString(formattedSupportPhoneNumber)
        // Writes a presence flag followed by the body. A null value writes only the single int 0.
        if (batteryInformation != null) {
            parcel.writeInt(1)
            batteryInformation.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (connectedSvr != null) {
            parcel.writeInt(1)
            connectedSvr.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (networkInfo != null) {
            parcel.writeInt(1)
            networkInfo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up this companion by the name CREATOR when it unparcels the class.
     */
    companion object CREATOR : Parcelable.Creator<VideoSettingsDevice> {
        override fun createFromParcel(parcel: Parcel): VideoSettingsDevice = VideoSettingsDevice(parcel)

        override fun newArray(size: Int): Array<VideoSettingsDevice?> = arrayOfNulls(size)
    }

    data class ConnectedSvr(
        val recorderId: Int,
        val recorderName: String,
        val recorderChannel: Int?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(recorderId)
            parcel.writeString(recorderName)
            if (recorderChannel != null) {
                parcel.writeInt(1)
                parcel.writeInt(recorderChannel)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ConnectedSvr> {
            override fun createFromParcel(parcel: Parcel): ConnectedSvr = ConnectedSvr(parcel)

            override fun newArray(size: Int): Array<ConnectedSvr?> = arrayOfNulls(size)
        }
    }
}
