/*
 * Maps a parsed InstallingDevice onto the InstallingCamera business object, converting each
 * post-installation step through toWrapper.
 */
@file:JvmName("InstallingDeviceKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera

/**
 * A null step list becomes an empty list.
 */
fun InstallingDevice.toInstallingCamera(): InstallingCamera {
    // identifier is passed as the _identifier parameter. deviceId and unitId are not in this
    // constructor call.
    return InstallingCamera(
        isInstallFinished = isInstallFinished,
        isInstallSuccess = isInstallSuccess,
        progress = progress,
        deviceName = deviceName,
        _identifier = identifier,
        modelName = modelName,
        statusMessage = statusMessage,
        errorMessage = errorMessage,
        canRestartInstallation = canRestartInstallation,
        canRetryInstallation = canRetryInstallation,
        postInstallationStepsWrapper = postInstallationJsonWrapperSteps?.map { it.toWrapper() } ?: emptyList(),
        modalInformation = modalInformation
    ).also {
        // Both IDs are assigned on the new object after construction, because they are not
        // constructor arguments.
        it.deviceId = deviceId
        it.unitId = unitId
    }
}
