/*
 * Supplies the NameDeviceValidationRegexInfoClient, built from the application, the request
 * processor inherited from BaseRepositoryDependencyProvider and a listener given by the caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.BaseRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameDeviceValidationRegexInfoClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameDeviceValidationRegexInfoClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Dependency provider for [VideoDeviceInstallationRepositoryImpl].
 */
class VideoDeviceInstallationRepositoryDependencyProvider : BaseRepositoryDependencyProvider(){

    /**
     * Provides [NameDeviceValidationRegexInfoClientImpl].
     */
    fun provideNameDeviceValidationRegexInfoClient(
        alarmApplication: AlarmApplication,
        clientListener: AlarmClient.AlarmClientListener
    ): NameDeviceValidationRegexInfoClient {
        // A new client is made on each call. This follows the same construction pattern as the BLE
        // connection and Wi-Fi provisioning clients in this package.
        return NameDeviceValidationRegexInfoClientImpl(alarmApplication, provideRequestProcessor(), clientListener)
    }
}
