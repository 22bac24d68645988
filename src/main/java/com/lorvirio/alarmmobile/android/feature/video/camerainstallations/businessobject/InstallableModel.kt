/*
 * Describes a device model that can be installed, and adds two helpers derived from its
 * properties.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable

interface InstallableModel : Parcelable {
    val modelName: String
    val imageUrl: String
    val videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum
    val canInstall: Boolean
    val cantInstallReason: String?
    val installMethodGroup: List<InstallMethodsGroupProperties>
    val preInstallationSteps: List<PreInstallationStep>
    val installableModelType: InstallableModelType
}

fun InstallableModel.installModeTypes(): InstallationModeEnum {
    // With no install method groups the mode falls back to VPN_MODE; otherwise only the first
    // group's method counts.
    return if (installMethodGroup.isEmpty()) {
        InstallationModeEnum.VPN_MODE
    } else {
        installMethodGroup.first().installMethod
    }
}

fun InstallableModel.getDisplayName(): String {
    // One model name gets a longer display form; every other name is shown unchanged.
    return when (modelName) {
        "W115C" -> "ADC-W115C"
        else -> modelName
    }
}
