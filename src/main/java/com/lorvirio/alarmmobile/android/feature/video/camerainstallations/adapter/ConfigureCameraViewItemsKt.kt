/*
 * Reduces the helper's installing cameras to one header state. Installing wins as soon as any
 * camera is unfinished; otherwise the result is Failed, then AdditionalSteps, then Complete, in
 * that order of priority.
 */
@file:JvmName("ConfigureCameraViewItemsKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper

fun SharedInstallingCamerasHelper.collectHeaderViewData(): ConfigureCameraHeaderViewData {
    var anyErrorsFound = false
    var anyAdditionalStepsNeeded = false

    installingCameras.forEach {
        if (!it.isInstallFinished) {
            return ConfigureCameraHeaderViewData.Installing // early return if any cameras are still installing
        }
        anyErrorsFound = anyErrorsFound or it.isErrorState
        anyAdditionalStepsNeeded = anyAdditionalStepsNeeded or !it.isPostInstallationComplete
    }

    // Errors outrank pending steps, so two finished cameras, one in error and one still needing
    // steps, give Failed; an empty camera list gives Complete.
    return if (anyErrorsFound) {
        ConfigureCameraHeaderViewData.Failed
    } else if (anyAdditionalStepsNeeded) {
        ConfigureCameraHeaderViewData.AdditionalSteps
    } else {
        ConfigureCameraHeaderViewData.Complete
    }
}
