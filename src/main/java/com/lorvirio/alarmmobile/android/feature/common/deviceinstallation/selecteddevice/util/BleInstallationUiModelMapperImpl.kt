/*
 * Keeps one BLE installation UI model for the whole process, since it lives in an object field
 * rather than on a screen. Setting it with CHIME picks the chime model, any other type picks the
 * video model, and the video model is also the value before the first set.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationUiModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType

object BleInstallationUiModelMapperImpl {

    private var bleInstallationUiModel: BleInstallationUiModel = BleInstallationUiModel.BleInstallationVideoUiModel

    fun setBleInstallationUiModel(installableModelType: InstallableModelType) {
        bleInstallationUiModel = if (installableModelType == InstallableModelType.CHIME) {
            BleInstallationUiModel.BleInstallationChimeUiModel
        } else {
            BleInstallationUiModel.BleInstallationVideoUiModel
        }
    }

    fun getBleInstallationUiModel(): BleInstallationUiModel {
        return bleInstallationUiModel
    }
}
