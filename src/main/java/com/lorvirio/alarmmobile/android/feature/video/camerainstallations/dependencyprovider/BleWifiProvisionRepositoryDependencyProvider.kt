/*
 * Builds the BLE Wi-Fi provisioning client and reports which model type is being installed. The
 * client gets the request processor inherited from BaseRepositoryDependencyProvider. The model
 * type is read on each call from the shared installing-camera helper of the application's selected
 * customer, so it follows whatever camera that helper currently holds.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.BaseRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.client.BleWifiProvisionClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Dependency provider of [BleWifiProvisionRepositoryImpl].
 */
class BleWifiProvisionRepositoryDependencyProvider : BaseRepositoryDependencyProvider(){

    /**
     * Provides BleWifiProvisionClientImpl.
     */
     fun provideBleWifiProvisionClient(alarmApplication: AlarmApplication,
                                       clientListener: AlarmClient.AlarmClientListener,
                                       relevantRequests: List<String>
     ): BleWifiProvisionClientImpl {
        // relevantRequests is passed through to the client unchanged. The return type is the
        // concrete class, not an interface.
        return BleWifiProvisionClientImpl(alarmApplication, provideRequestProcessor(), clientListener, relevantRequests)
    }

    /**
     * Provides the [InstallableModelType] of the current installing camera.
     */
    fun provideInstallableModelType(alarmApplication: AlarmApplication): InstallableModelType
            = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(alarmApplication.selectedCustomerId)
        .currentInstallingCamera.installableModel.installableModelType
}
