/*
 * Builds objects for a camera installation flow on top of the shared video installation provider:
 * a base installation info repository bound to the application, and a DeviceInformation summary of
 * the camera being installed. Chime models get a summary made from name and model only. Other
 * models also carry the installation mode value, name editability, recovery state and, when
 * recovering, recovered Wi-Fi information.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceInformation
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.BaseInstallationInfoRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.BaseInstallationInfoRepositoryImpl
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * A Dependency Provider of Video Device Installation.
 */
class ApDeviceInstallationDependencyProvider : VideoDeviceInstallationDependencyProvider(){

    /**
     * Provides [BaseInstallationInfoRepositoryImpl].
     */
    fun provideBaseInstallationInfoRepository(alarmApplication: AlarmApplication): BaseInstallationInfoRepository {
        // A new repository instance is built on every call, so callers that want one shared
        // repository must keep the result.
        return BaseInstallationInfoRepositoryImpl(alarmApplication)
    }

    /**
     * Provides [DeviceInformation] for the current installing camera.
     */
    fun provideDeviceInformation(
        currentInstallingCamera: SharedInstallingCamera,
        isNameEditable: Boolean
    ): DeviceInformation {
        // Chime models use the two-argument form, so isNameEditable and all recovery fields are
        // ignored for them.
        return if (currentInstallingCamera.installableModel.installableModelType == InstallableModelType.CHIME){
            DeviceInformation(currentInstallingCamera.deviceName, currentInstallingCamera.modelName)
        } else {
            // Wi-Fi info is taken only when both checks pass. For example, isAttemptingToRecover
            // true with recoveryInfo null gives null, and so does any camera that is not
            // recovering.
            val wifiInfo = if (currentInstallingCamera.isAttemptingToRecover &&
                currentInstallingCamera.recoveryInfo != null) {
                currentInstallingCamera.recoveryInfo?.wifiInfo
            } else {
                null
            }
            DeviceInformation(currentInstallingCamera.deviceName,
                currentInstallingCamera.modelName,
                currentInstallingCamera.installationModeEnum.value,
                isNameEditable, currentInstallingCamera.isAttemptingToRecover, wifiInfo)
        }


    }
}
