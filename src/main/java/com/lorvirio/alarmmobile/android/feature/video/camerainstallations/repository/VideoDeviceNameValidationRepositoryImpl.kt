/*
 * Returns the regular-expression rules used to validate a device name for one model. It prefers a
 * response already cached on the application and otherwise sends a request through a client built
 * by the dependency provider. The delegate registration methods pass straight through to the base
 * repository's registration calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.repository.DeviceNameValidationRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceNameValidationRegExInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameDeviceValidationRegexInfoClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.VideoDeviceInstallationRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceNameValidationRegExInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.api.AlarmApplication

class VideoDeviceNameValidationRepositoryImpl(
    private val alarmApplication: AlarmApplication,
    private val modelName: String,
    private val dependencyProvider: VideoDeviceInstallationRepositoryDependencyProvider = VideoDeviceInstallationRepositoryDependencyProvider()
) : BaseVideoRepositoryImpl<NameDeviceValidationRegexInfoClient>(), DeviceNameValidationRepository {

    /**
     * Network is hit only when there is no cached response.
     */
    override suspend fun getDeviceNameValidationRexInfo(): DeviceNameValidationRegExInfo {
        // Inside with, this is the nullable cached response. The safe call lets the elvis fall
        // through to a request keyed by modelName when nothing is cached.
        with(alarmApplication.getCachedResponse(GetDeviceNameValidationRegExInfoResponse::class.java)) {
            return this?.regExInfo ?:
            client.doGetDeviceNameValidationRegExInfoRequest(modelName).regExInfo
        }
    }

    override fun registerDelegate() {
        registerAsDelegate()
    }

    override fun unRegisterDelegate() {
        unregisterFromDelegates()
    }

    /**
     * Passes this repository to the client, as the BLE repository does for its own client.
     */
    override fun createClient(): NameDeviceValidationRegexInfoClient {
        return dependencyProvider.provideNameDeviceValidationRegexInfoClient(alarmApplication, this)
    }
}
