/*
 * Serves the camera and device installation-info lookups for the installation flow. Each lookup
 * returns a response cached on the application when one exists and otherwise sends the request
 * through the client. The client comes from the dependency provider, with this repository as its
 * listener. Delegate registration goes through the inherited base repository methods.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceInformation
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.BaseInstallationInfoClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * [BaseInstallationInfoRepository] implementation that will manage making network requests to the
 * SSL API, returning cached responses when they are available.
 *
 */
class BaseInstallationInfoRepositoryImpl(
    private val alarmApplication: AlarmApplication,
    private val dependencyProvider: BaseInstallationInfoRepositoryDependencyProvider =
        BaseInstallationInfoRepositoryDependencyProvider()
) : BaseVideoRepositoryImpl<BaseInstallationInfoClient>(), BaseInstallationInfoRepository {

    /**
     * The repository passes itself as the client's listener, so the client reports its request
     * events back to this repository.
     */
    override fun createClient(): BaseInstallationInfoClient {
        return dependencyProvider.provideBaseInstallationInfoClient(alarmApplication, this)
    }

    override fun registerDelegate() {
        registerAsDelegate()
    }

    override fun unRegisterDelegate() {
        unregisterFromDelegates()
    }

    /**
     * The cache is looked up by response class alone, so a cached response is returned whatever
     * deviceInformation is passed; the network request is sent only when the lookup yields null.
     */
    override suspend fun doGetCameraInstallationInfoRequest(deviceInformation: DeviceInformation): GetCameraInstallationInfoResponse {
        return alarmApplication.getCachedResponse(GetCameraInstallationInfoResponse::class.java)
            ?: client.sendGetCameraInstallationInfoRequest(deviceInformation)
    }

    override suspend fun doGetDeviceInstallationInfoRequest(
        deviceModelUrlSegment: String,
        kitId: String
    ): GetDeviceInstallationInfoResponse {
        // The same class-only lookup applies, so a cached response is returned regardless of
        // deviceModelUrlSegment and kitId.
        return alarmApplication.getCachedResponse(GetDeviceInstallationInfoResponse::class.java)
            ?: client.sendGetDeviceInstallationInfoRequest(deviceModelUrlSegment, kitId)
    }
}
