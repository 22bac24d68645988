/*
 * Supplies the BLE device connection client, built from the application, the request processor
 * inherited from BaseRepositoryDependencyProvider and a listener given by the caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.BaseRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.BleDeviceConnectionClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.BleDeviceConnectionClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Dependency provider for [BleDeviceConnectRepository].
 */
class BleDeviceConnectRepositoryDependencyProvider : BaseRepositoryDependencyProvider() {

    /**
     * Provides [BleDeviceConnectionClientImpl].
     */
    fun provideBleDeviceConnectionClient(
        alarmApplication: AlarmApplication,
        clientListener: AlarmClient.AlarmClientListener
    ): BleDeviceConnectionClient {
        // A new client is made on each call, and the caller's listener is handed to it unchanged.
        return BleDeviceConnectionClientImpl(alarmApplication, provideRequestProcessor(), clientListener)
    }
}
