/*
 * Describes an installable camera model that is read from JSON with capitalised keys and passed
 * between Android components as a Parcelable. The raw CameraType integer is kept and mapped to a
 * manufacturer enum at construction. writeToParcel and createFromParcel must use the same field
 * order, with count prefixes for both lists and a presence flag for the nullable boolean. Any
 * change to one must be mirrored in the other.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class DeviceModel(
    @Json(name = "ModelName")
    override val modelName: String,

    @Json(name = "ImageUrl")
    override val imageUrl: String,

    // Raw type id, mapped to videoDeviceManufacturerEnum below.
    @Json(name = "CameraType")
    val videoDeviceManufacturerEnumValue: Int,

    @Json(name = "CanInstall")
    override val canInstall: Boolean,

    @Json(name = "CantInstallReason")
    override val cantInstallReason: String?,

    @Json(name = "InstallMethodsGroupProperties")
    override val installMethodGroup: List<InstallMethodsGroupProperties>,

    @Json(name = "PreInstallationSteps")
    override val preInstallationSteps: List<PreInstallationStep>,

    @Json(name = "MacAddress")
    val macAddress : String?,

    @Json(name = "HasPreviouslyConnected")
    val hasPreviouslyConnected : Boolean?
) : InstallableModel {

    /**
     * Transient keeps this out of serialization, so every instance reports CHIME whatever the
     * input.
     */
    @Transient
    override val installableModelType: InstallableModelType = InstallableModelType.CHIME

    /**
     * This is derived at construction and never parcelled. createFromParcel rebuilds it by calling
     * the constructor with the raw id.
     */
    override val videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum =
        VideoDeviceManufacturerEnum.fromTypeId(videoDeviceManufacturerEnumValue)

    companion object CREATOR : Parcelable.Creator<DeviceModel> {
        override fun createFromParcel(parcel: Parcel): DeviceModel {
            return DeviceModel(
                modelName = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                videoDeviceManufacturerEnumValue = parcel.readInt(),
                canInstall = parcel.readInt() != 0,
                cantInstallReason = parcel.readString(),
                installMethodGroup = arrayListOf<InstallMethodsGroupProperties>().run {
                    // The count written by writeToParcel comes before the entries. Each entry is
                    // loaded with this class's class loader, and the non-null assertion throws on
                    // a null entry.
                    repeat(parcel.readInt()) {
                        @Suppress("DEPRECATION")
                        add(parcel.readParcelable(DeviceModel::class.java.classLoader)!!)
                    }
                    this
                },
                preInstallationSteps = arrayListOf<PreInstallationStep>().run {
                    repeat(parcel.readInt()) {
                        // writeToParcel writes steps without a class header, so they are read
                        // straight through the PreInstallationStep creator.
                        add(parcelableCreator<PreInstallationStep>().createFromParcel(parcel))
                    }
                    this
                },
                macAddress = parcel.readString(),
                hasPreviouslyConnected = when(parcel.readInt()) {
                    // A leading 0 means null. Otherwise a second int holds the value: true is
                    // written as 1 then 1, and false as 1 then 0.
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<DeviceModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel fields have no names, so this order must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modelName)
        dest.writeString(imageUrl)
        dest.writeInt(videoDeviceManufacturerEnumValue)
        // createFromParcel treats any non-zero value as true.
        dest.writeInt(if(canInstall) 1 else 0)
        dest.writeString(cantInstallReason)
        dest.writeInt(installMethodGroup.size)
        for(group in installMethodGroup) {
            dest.writeParcelable(group, flags)
        }
        dest.writeInt(preInstallationSteps.size)
        for(step in preInstallationSteps) {
            step.writeToParcel(dest, flags)
        }
        dest.writeString(macAddress)
        when(hasPreviouslyConnected) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if(hasPreviouslyConnected) 1 else 0)
            }
        }
    }
}
