package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable

/**
 * Every implementation must also be Parcelable.
 */
interface InstallableModel : Parcelable {
    val modelName: String
    val imageUrl: String
    val videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum
    val canInstall: Boolean
    /**
     * The only nullable member; every other member must always have a value.
     */
    val cantInstallReason: String?
    val installMethodGroup: List<InstallMethodsGroupProperties>
    val preInstallationSteps: List<PreInstallationStep>
    val installableModelType: InstallableModelType
}
