/*
 * Holds one device's installation state (progress, result flags, messages, post-install steps and
 * its camera list item) and passes it between Android components through a hand-written Parcel
 * format. writeToParcel and the Parcel constructor must stay in step. Both handle booleans as 1/0
 * ints, then strings, then the wrapper list as a count followed by its entries, then a presence
 * flag before the modal, and the camera list item last. deviceId and unitId use -1 to mean "take
 * it from cameraListItem". identifier uppercases only values assigned after construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepFactory
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.ModalInformation
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import java.util.Locale
import kotlinx.parcelize.parcelableCreator

data class InstallingCamera @JvmOverloads constructor(
    var isInstallFinished: Boolean = false,
    var isInstallSuccess: Boolean = false,
    var progress: Int = 0,
    var deviceName: String = "",
    private var _identifier: String = "",
    var modelName: String = "",
    var statusMessage: String = "",
    var errorMessage: String = "",
    var canRestartInstallation: Boolean = false,
    var canRetryInstallation: Boolean = false,
    var postInstallationStepsWrapper: List<PostInstallationStepWrapper> = emptyList(),
    val modalInformation: ModalInformation? = null,
    var cameraListItem: CameraListItem = CameraListItem(),
) : Parcelable {

    /**
     * Built once, on first read, from postInstallationStepsWrapper, so reassigning the wrapper
     * list afterwards leaves the cached list unchanged.
     */
    val postInstallationSteps: List<PostInstallationStep> by lazy {
        PostInstallationStepFactory.generatePostInstallationStepList(postInstallationStepsWrapper)
    }

    /**
     * Starts as the raw constructor value, because a property initializer does not go through the
     * setter. Later assignments are uppercased with the root locale, so "ab12" becomes "AB12".
     */
    var identifier: String = _identifier
        set(value) {
            field = value.uppercase(Locale.ROOT)
        }

    // Falls back to the camera list item's id until one is set explicitly.
    var deviceId: Int = -1
        get() = if (field == -1) cameraListItem.deviceId else field

    /**
     * Like deviceId, this is not written to the parcel, so a recreated instance reports
     * cameraListItem.unitId.
     */
    var unitId: Int = -1
        get() = if (field == -1) cameraListItem.unitId else field

    /**
     * Reads fields in exactly the order writeToParcel writes them; one shifted read misaligns
     * every read after it. Each readString()!! throws if a null string was written.
     */
    constructor(source: Parcel) : this(
        isInstallFinished = source.readInt() != 0,
        isInstallSuccess = source.readInt() != 0,
        progress = source.readInt(),
        deviceName = source.readString()!!,
        _identifier = source.readString()!!,
        modelName = source.readString()!!,
        statusMessage = source.readString()!!,
        errorMessage = source.readString()!!,
        canRestartInstallation = source.readInt() != 0,
        canRetryInstallation = source.readInt() != 0,
        postInstallationStepsWrapper = mutableListOf<PostInstallationStepWrapper>().also { list ->
            source.readInt().let { size ->
                for (i in 0 until size) {
                    // Each entry must be a non-null parcelable that this class loader can resolve,
                    // otherwise !! throws.
                    list.add(source.readParcelable(InstallingCamera::class.java.classLoader)!!)
                }
            }
        }.toList(),
        modalInformation = if (source.readInt() == 0) null else parcelableCreator<ModalInformation>().createFromParcel(source),
        cameraListItem = source.readParcelable(InstallingCamera::class.java.classLoader)!!
    )

    /**
     * True only when the install finished without success. For example, finished=true with
     * success=false gives true, while any unfinished install gives false.
     */
    val isErrorState: Boolean
        get() = isInstallFinished && !isInstallSuccess

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isInstallFinished) 1 else 0)
        writeInt(if (isInstallSuccess) 1 else 0)
        writeInt(progress)
        writeString(deviceName)
        writeString(identifier)
        writeString(modelName)
        writeString(statusMessage)
        writeString(errorMessage)
        writeInt(if (canRestartInstallation) 1 else 0)
        writeInt(if (canRetryInstallation) 1 else 0)
        // The count goes first so the reader knows how many parcelables to read back.
        writeInt(postInstallationStepsWrapper.size)
        postInstallationStepsWrapper.forEach { wrapper ->
            writeParcelable(wrapper, flags)
        }
        // A 1/0 presence flag is written before the inline modal fields, because the reader checks
        // it before calling parcelableCreator<ModalInformation>().
        modalInformation?.run {
            writeInt(1)
            // Inside run the receiver is the modal, so this writes its fields inline with no class
            // name, which matches the reader's direct creator call.
            writeToParcel(dest, flags)
        } ?: writeInt(0)
        writeParcelable(cameraListItem, flags)
    }

    companion object {
        // CREATOR is required for Parcelable.
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<InstallingCamera> {
            override fun createFromParcel(source: Parcel) = InstallingCamera(source)
            override fun newArray(size: Int) = arrayOfNulls<InstallingCamera>(size)
        }
    }
}
