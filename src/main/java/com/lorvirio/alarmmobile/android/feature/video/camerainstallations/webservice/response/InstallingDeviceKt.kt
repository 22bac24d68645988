@file:JvmName("InstallingDeviceKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera

/**
 * identifier becomes deviceType, and a null step list becomes an empty list.
 */
fun InstallingDevice.toInstallingCamera(): InstallingCamera {
    return InstallingCamera(
        stepsFinished = isInstallFinished,
        stepsSuccessful = isInstallSuccess,
        progress = progress,
        deviceName = deviceName,
        deviceType = identifier,
        modelName = modelName,
        statusMessage = statusMessage,
        errorMessage = errorMessage,
        canRestart = canRestartInstallation,
        canRetry = canRetryInstallation,
        postInstallationSteps = postInstallationJsonWrapperSteps?.map { it.toWrapper() } ?: emptyList(),
        modalInformation = modalInformation
    ).also {
        // deviceId and unitId are assigned after construction, not passed to the constructor.
        it.deviceId = deviceId
        it.unitId = unitId
    }
}
