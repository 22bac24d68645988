/*
 * Holds one device's installation progress, read from JSON by Moshi and passed between Android
 * components as a Parcelable. When a key is missing from the JSON, the ids fall back to -1 and the
 * text fields to empty strings. writeToParcel and Creator.createFromParcel must handle the fields
 * in exactly the same order. Booleans are stored as 1 or 0, and each nullable member is preceded
 * by a 0/1 presence flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class InstallingDevice(
        @Json(name = "DeviceId") val deviceId: Int = -1,
        @Json(name = "UnitId") val unitId: Int = -1,
        @Json(name = "IsInstallFinished") val isInstallFinished: Boolean,
        @Json(name = "IsInstallSuccess") val isInstallSuccess: Boolean,
        @Json(name = "Progress") val progress: Int,
        @Json(name = "DeviceName") val deviceName: String = "",
        @Json(name = "StatusMessage") val statusMessage: String = "",
        @Json(name = "ErrorHandlingMessage") val errorMessage: String = "",
        @Json(name = "CanRestartInstallation") val canRestartInstallation: Boolean,
        @Json(name = "CanRetryInstallationProgress") val canRetryInstallation: Boolean,
        @Json(name = "Identifier") val identifier: String = "",
        @Json(name = "ModelName") val modelName: String = "" ,
        @Json(name = "ModalInformation") val modalInformation: ModalInformation?,
        @Json(name = "PostInstallationSteps") val postInstallationJsonWrapperSteps: List<PostInstallationStepJsonWrapper>?) : Parcelable {

    /**
     * True only when installation has finished without success. An unfinished install is never an
     * error state, whatever isInstallSuccess holds.
     */
    fun isErrorState(): Boolean = isInstallFinished && !isInstallSuccess

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel carries no keys, so any change to the field order here must be mirrored in
     * Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeInt(unitId)
        parcel.writeInt(if (isInstallFinished) 1 else 0 )
        parcel.writeInt(if (isInstallSuccess) 1 else 0 )
        parcel.writeInt(progress)
        parcel.writeString(deviceName)
        parcel.writeString(statusMessage)
        parcel.writeString(errorMessage)
        parcel.writeInt(if(canRestartInstallation) 1 else 0)
        parcel.writeInt(if(canRetryInstallation) 1 else 0)
        parcel.writeString(identifier)
        parcel.writeString(modelName)
        // The flag tells the reader whether a ModalInformation follows, so that null can
        // round-trip.
        if (modalInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            modalInformation.writeToParcel(parcel, flags)
        }
        if (postInstallationJsonWrapperSteps == null) {
            parcel.writeInt(0)

        } else {
            parcel.writeInt(1)
            // The count is written before the steps so the reader knows how many to read. For
            // example, two steps produce 1, then 2, then each step's own fields in turn.
            parcel.writeInt(postInstallationJsonWrapperSteps.size)
            postInstallationJsonWrapperSteps.forEach { step ->
                step.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when it
         * unparcels this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InstallingDevice> = Creator()
    }

    class Creator : Parcelable.Creator<InstallingDevice> {
        override fun createFromParcel(inParcel: Parcel): InstallingDevice {
            // Reads values in write order. The !! on strings relies on writeToParcel having
            // written non-null properties, and a boolean is true for any non-zero int.
            return InstallingDevice(
                    deviceId = inParcel.readInt(),
                    unitId = inParcel.readInt(),
                    isInstallFinished = inParcel.readInt() != 0,
                    isInstallSuccess = inParcel.readInt() != 0,
                    progress = inParcel.readInt(),
                    deviceName = inParcel.readString()!!,
                    statusMessage = inParcel.readString()!!,
                    errorMessage = inParcel.readString()!!,
                    canRestartInstallation = inParcel.readInt() != 0,
                    canRetryInstallation = inParcel.readInt() != 0,
                    identifier = inParcel.readString()!!,
                    modelName = inParcel.readString()!!,
                    modalInformation = if (inParcel.readInt() != 0) {
                        parcelableCreator<ModalInformation>().createFromParcel(inParcel)
                    } else {
                        null
                    },
                    postInstallationJsonWrapperSteps = if (inParcel.readInt() != 0) {
                        // An empty list comes back as an empty list, not as null, because its flag
                        // is 1 and its size is 0.
                        val stepsSize = inParcel.readInt()
                        val steps = arrayListOf<PostInstallationStepJsonWrapper>()
                        repeat(stepsSize) {
                            steps.add(PostInstallationStepJsonWrapper.CREATOR.createFromParcel(inParcel))
                        }
                        steps
                    } else {
                        null
                    })
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<InstallingDevice?> {
            return arrayOfNulls(size)
        }
    }
}
